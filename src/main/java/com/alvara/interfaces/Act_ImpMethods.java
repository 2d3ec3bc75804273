package com.alvara.interfaces;

/**
 * This class use for all activity interface method
 */
public interface Act_ImpMethods {

    /**
     * All view and its variable Initialization like (adapter,default value,etc.) implemented into this method.
     */
    void initVariable();

    /**
     * All view Initialization implemented into this method
     */
    void initView();

    /**
     * third party call method (e.g server call,database,etc) get value from here
     */
    void loadData();

    /**
     * Action bar set with it button click and view implemented into this method
     */
    void initActionBar();

    /**
     * All view and post methos call  (getsize of view,etc) implemented into this method
     */
    void postInitView();

    /**
     * All action done after post view inflate into this method
     */
    void addAdapter();
}
