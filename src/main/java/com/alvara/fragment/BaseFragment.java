/*
 * Base of the app's fragments, the fragment side of BaseActivity: the constructor names the
 * layout, the view is inflated once and kept, and the setup hooks run after the view exists.
 */
package com.alvara.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alvara.interfaces.Act_ImpMethods;

public abstract class BaseFragment extends Fragment implements Act_ImpMethods {
    protected Activity mActivity;
    protected Activity mAct;
    // True once the kept root view is handed out again.
    public boolean isAlreadyLoaded;
    private int layoutId;
    private boolean hasOptionsMenu;
    private View rootView;

    public void setContentView(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setContentView(int layoutId, boolean hasOptionsMenu) {
        this.layoutId = layoutId;
        this.hasOptionsMenu = hasOptionsMenu;
    }

    /**
     * The root view is always kept, so isKeepView only names what callers mean.
     */
    public void setContentView(int layoutId, boolean isKeepView, boolean hasOptionsMenu) {
        setContentView(layoutId, hasOptionsMenu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(hasOptionsMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            isAlreadyLoaded = true;
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses that inflate their own view in onCreateView get their hooks here too.
        rootView = view;
        try {
            initVariable();
            initActionBar();
            initView();
            postInitView();
            addAdapter();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getActivity(), e.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T links(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void postInitView() {
    }

    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
