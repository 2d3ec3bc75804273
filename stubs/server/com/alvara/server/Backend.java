/*
 * A plain stand-in for the game's backend (not the real server): the state and the answers that
 * StubServer serves. The state is the seed JSON itself, changed in place; every answer is worked
 * out from the request and that state. Status 200 is success, 780 an unknown session, 402 the
 * unpaid OK Dollar top-up, 400/404 a refusal whose message the app shows.
 */
package com.alvara.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Backend {
    static class Req {
        String base, userId, token, language;
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json = new JsonObject();

        String f(String key) {
            String v = f.get(key);
            return v == null ? "" : v.trim();
        }
    }

    static final int PAGE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final JsonObject db;
    final ZoneId zone;
    final ZonedDateTime t0; // seed days count from the load's day
    final Map<String, String> sessions = new HashMap<>(); // token -> user id
    final Map<String, byte[]> photos = new HashMap<>(); // "photo/N.jpg" -> bytes
    int counter;

    Backend(JsonObject seed) {
        db = seed;
        zone = ZoneId.of(s(seed, "timezone"));
        t0 = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.HOURS);
    }

    JsonObject handle(String name, Req r) {
        switch (name) {
            case "register": return register(r);
            case "login": return r.f("fb_id").isEmpty() ? login(r) : facebook(r);
            case "forgotPassword":
                return user(r.f("email")) == null ? fail(400, "No account uses this email.")
                        : ok("We have sent a link to reset your password to " + r.f("email") + ".", new JsonObject());
            case "towns": return ok("", o("townInfo", db.get("towns")));
            case "checkAppVersion": {
                JsonObject app = db.getAsJsonObject("app");
                boolean older = compareVersions(r.f("app_version"), s(app, "current_version")) < 0;
                return ok(older ? "A newer version of the app is available." : "The app is up to date.",
                        o("appInfo", o("is_update", older ? 1 : 0, "app_url", s(app, "app_url"))));
            }
            case "crashReport":
                list("crash_reports").add(o("message", r.f("message"), "type", r.f("type")));
                return ok("Thank you, the report was received.", new JsonObject());
        }
        String uid = sessions.get(r.token);
        JsonObject me = uid != null && uid.equals(r.userId) ? find("users", "id", uid) : null;
        if (me == null)
            return fail(780, "Your session has ended. Please sign in again.");
        switch (name) {
            case "logout":
                sessions.remove(r.token);
                return ok("You are signed out.", new JsonObject());
            case "userDetails": return ok("", userInfo(me, r, false));
            case "updateProfile": return updateProfile(me, r);
            case "changePassword":
                if (!s(me, "password").equals(r.f("old_password")))
                    return fail(400, "The old password is wrong.");
                if (r.f("new_password").isEmpty())
                    return fail(400, "Enter a new password.");
                me.addProperty("password", r.f("new_password"));
                return ok("Your password has been changed.", new JsonObject());
            case "setNotification": {
                boolean on = r.f("is_notification").equals("true") || r.f("is_notification").equals("1");
                me.addProperty("is_notification", on);
                return ok(on ? "Notifications are on." : "Notifications are off.", new JsonObject());
            }
            case "submitReferrerCode": {
                JsonObject other = byCode(r.f("referrer_code"));
                if (other == null)
                    return fail(400, "This referrer code is unknown.");
                if (other == me)
                    return fail(400, "This is your own referrer code.");
                me.addProperty("referred_by", s(other, "id"));
                return ok("Referrer code accepted: thank you.", new JsonObject());
            }
            case "tournaments": return ok("", o("tournamentInfo", db.get("tournaments")));
            case "contests": return contests(me, r);
            case "tournamentTeams": return ok("", o("teamInfo", teams(sentTeams(r), r)));
            case "tournamentPlayers": return tournamentPlayers(r);
            case "joinContest": return join(me, r);
            case "editLineup": {
                JsonObject cp = obj(r.json, "ContestParticipant");
                JsonObject j = lineup(find("contests", "contest_id", s(cp, "contest_id")), s(me, "id"), s(cp, "lineup"));
                if (j == null)
                    return fail(400, "This lineup does not exist.");
                setPlayers(j, r.json);
                return ok("Your lineup has been saved.", new JsonObject());
            }
            case "currentLineups": return currentLineups(me);
            case "viewLineup": return viewLineup(me, r);
            case "myContests": return myContests(me, r);
            case "leaderBoard": return leaderBoard(me, r);
            case "viewContestStats": return contestStats(me, r);
            case "getTopContestsPlayers": return topPlayers(r);
            case "tournamentsContest": {
                String kind = r.f("type").equals("3") ? "3" : "1";
                JsonArray rows = new JsonArray();
                for (JsonObject t : all("templates"))
                    if (s(t, "tournament_id").equals(r.f("tournament_id")) && s(t, "kind").equals(kind))
                        rows.add(o("contest_id", s(t, "contest_id"), "title", s(t, "title")));
                return ok("", o("contestInfo", rows));
            }
            case "createUserContest": return createContest(me, r);
            case "deletePVP": return deleteContest(me, r);
            case "contestTeams": {
                JsonObject c = find("contests", "contest_id", r.f("contest_id"));
                if (c == null)
                    return fail(404, "This contest does not exist.");
                Set<String> ids = new LinkedHashSet<>();
                for (JsonObject m : matches(c)) {
                    ids.add(s(m, "home_team_id"));
                    ids.add(s(m, "away_team_id"));
                }
                return ok("", o("teamInfo", teams(ids, r)));
            }
            case "events": return events(r);
            case "news": return news(r);
            case "viewNews": {
                JsonObject n = find("news", "news_id", r.f("news_id"));
                return n == null ? fail(404, "This news item does not exist.") : ok("", o("newsInfo", news(n, r)));
            }
            case "terms": {
                String html = s(db.getAsJsonObject("terms"), r.f("page_id"));
                return html.isEmpty() ? fail(404, "This page does not exist.") : ok("", o("termInfo", o("description", html)));
            }
            case "generalRules": return ok("", o("ruleInfo", db.get("rules")));
            case "prizes": return prizes(r);
            case "redeemPrize": {
                JsonObject p = find("prizes", "prize_id", r.f("prize_id"));
                if (p == null)
                    return fail(404, "This prize does not exist.");
                int price = n(s(p, "amount")), balance = n(s(me, "balance"));
                if (price > balance)
                    return fail(400, "Your balance is too low for this prize.");
                me.addProperty("balance", balance - price);
                return ok("You have redeemed " + s(p, "name") + ".", o("balance", s(me, "balance")));
            }
            case "addCredit": {
                JsonObject v = find("vouchers", "code", r.f("code"));
                if (v == null)
                    return fail(400, "This code is not valid.");
                if (!s(v, "used_by").isEmpty())
                    return fail(400, "This code has already been used.");
                v.addProperty("used_by", s(me, "id"));
                me.addProperty("balance", n(s(me, "balance")) + n(s(v, "amount")));
                return ok("Your balance has been topped up by " + s(v, "amount") + ".", o("balance", s(me, "balance")));
            }
            case "withrawAmount": {
                int amount = n(r.f("amount")), balance = n(s(me, "balance"));
                if (amount <= 0 || amount > balance)
                    return fail(400, "Enter an amount between 1 and your balance of " + balance + ".");
                me.addProperty("balance", balance - amount);
                return ok(amount + " has been withdrawn from your balance.", new JsonObject());
            }
            case "getReferenceCode": // JSON body: mobile, amount
                if (s(r.json, "mobile").isEmpty() || n(s(r.json, "amount")) <= 0)
                    return fail(400, "Enter your OK Dollar mobile number and an amount.");
                return ok("", o("reference_key", "OK" + s(me, "id") + "-" + (++counter)));
            case "addCreditByOkDollar": // JSON body: mobile, amount, reference_key
                if (!s(r.json, "reference_key").startsWith("OK" + s(me, "id") + "-"))
                    return fail(400, "This OK Dollar reference is unknown.");
                // billing: the stand-in never receives a payment
                return o("status", 402, "message", "OK Dollar has not received a payment, so your balance is unchanged.",
                        "data", o("balance", s(me, "balance")));
            case "getAdBanners": {
                JsonObject info = o("none", new JsonArray(), "top", new JsonArray(), "left", new JsonArray(),
                        "right", new JsonArray(), "bottom", new JsonArray());
                for (JsonObject b : all("banners"))
                    if (s(b, "screen").equals(r.f("screen")))
                        info.getAsJsonArray(s(b, "place")).add(new JsonPrimitive(img(r, s(b, "image"))));
                return ok("", o("bannerInfo", info));
            }
            default: return fail(404, "Unknown request /" + name + ".json");
        }
    }

    // accounts

    private JsonObject register(Req r) {
        if (r.f("email").isEmpty() || r.f("password").isEmpty() || r.f("firstname").isEmpty())
            return fail(400, "Enter your name, email and password.");
        if (user(r.f("email")) != null)
            return fail(400, "This email is already registered.");
        JsonObject referrer = byCode(r.f("referrer_code"));
        if (!r.f("referrer_code").isEmpty() && referrer == null)
            return fail(400, "This referrer code is unknown.");
        JsonObject u = newUser(r);
        u.addProperty("password", r.f("password"));
        if (referrer != null)
            u.addProperty("referred_by", s(referrer, "id"));
        photo(u, r);
        return signIn(u, r, false, "Welcome, " + s(u, "firstname") + "!");
    }

    private JsonObject login(Req r) {
        JsonObject u = user(r.f("email"));
        if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(r.f("password")))
            return fail(400, "Wrong email or password.");
        return signIn(u, r, false, "Welcome back, " + s(u, "firstname") + "!");
    }

    // Facebook: the account with this fb_id, else the one with this email, else a new one
    private JsonObject facebook(Req r) {
        JsonObject u = find("users", "fb_id", r.f("fb_id"));
        if (u == null && !r.f("email").isEmpty())
            u = user(r.f("email"));
        boolean first = u == null;
        if (first)
            u = newUser(r);
        u.addProperty("fb_id", r.f("fb_id"));
        return signIn(u, r, first, "Welcome, " + s(u, "firstname") + "!");
    }

    private JsonObject newUser(Req r) {
        int id = nextId("users", "id");
        String code = r.f("firstname").replaceAll("[^A-Za-z]", "").toUpperCase();
        JsonObject u = o("id", String.valueOf(id), "email", r.f("email"), "password", "", "fb_id", "",
                "firstname", r.f("firstname"), "lastname", r.f("lastname"), "dob", day(r.f("dob")),
                "township", r.f("township"), "gender", r.f("gender"), "balance", db.get("welcome_balance").getAsInt(),
                "image", "user-" + id, "my_referrer_code", (code.isEmpty() ? "USER" : code) + id,
                "unique_identity", "ALV" + (1000 + id), "is_notification", true, "referred_by", "");
        list("users").add(u);
        return u;
    }

    private JsonObject signIn(JsonObject u, Req r, boolean first, String message) {
        r.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(r.token, s(u, "id"));
        u.addProperty("device_token", r.f("device_token")); // where pushes go
        return ok(message, userInfo(u, r, first));
    }

    private JsonObject updateProfile(JsonObject me, Req r) {
        if (r.f("firstname").isEmpty() || r.f("lastname").isEmpty())
            return fail(400, "Enter your first and last name.");
        me.addProperty("firstname", r.f("firstname"));
        me.addProperty("lastname", r.f("lastname"));
        if (r.f.containsKey("dob"))
            me.addProperty("dob", day(r.f("dob")));
        if (r.f.containsKey("township"))
            me.addProperty("township", r.f("township"));
        photo(me, r);
        return ok("Your profile has been updated.", userInfo(me, r, false));
    }

    private void photo(JsonObject u, Req r) {
        byte[] image = r.files.get("image");
        if (image != null && image.length > 0) {
            String path = "photo/" + (++counter) + ".jpg";
            photos.put(path, image);
            u.addProperty("image", path);
        }
    }

    // township holds a town id (register, profile) or a place name (Facebook): answered as a name
    private JsonObject userInfo(JsonObject u, Req r, boolean first) {
        JsonObject town = find("towns", "town_id", s(u, "township"));
        return o("userInfo", o("id", s(u, "id"), "user_id", s(u, "id"), "unique_identity", s(u, "unique_identity"),
                "firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "email", s(u, "email"),
                "role_id", "2", "is_active", true, "dob", s(u, "dob"),
                "township", town != null ? s(town, "name") : s(u, "township"),
                "language", r.language.equals("br") ? "2" : "1", "image", img(r, s(u, "image")),
                "is_notification", b(u, "is_notification"), "user_token", r.token, "email_verified", "1",
                "balance", s(u, "balance"), "my_referrer_code", s(u, "my_referrer_code"), "is_first_time_login", first));
    }

    // play

    private JsonObject contests(JsonObject me, Req r) {
        List<JsonObject> found = new ArrayList<>();
        String search = r.f("search").toLowerCase();
        for (JsonObject c : all("contests"))
            if (s(c, "tournament_id").equals(r.f("tournament_id")) && tab(s(c, "type")).equals(r.f("type"))
                    && s(c, "title").toLowerCase().contains(search))
                found.add(c);
        found.sort(Comparator.comparing(this::start));
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(found, r))
            rows.add(contestInfo(c, me, null, r));
        return ok("", o("totalRecords", found.size(), "priceInfo", o("contest_base_price", s(db, "contest_base_price")),
                "contestInfo", rows));
    }

    // users' duels (2) and fifty-fifties (3) are listed with the tabs 5 and 4
    private static String tab(String type) {
        return type.equals("2") ? "5" : type.equals("3") ? "4" : type;
    }

    private JsonObject tournamentPlayers(Req r) {
        Set<String> ids = sentTeams(r);
        JsonArray players = new JsonArray();
        for (JsonObject p : all("players"))
            if (ids.contains(s(p, "team_uID")))
                players.add(player(p, matchBetween(s(p, "team_uID"), ids), r));
        return ok("", o("playerInfo", players, "teamInfo", teams(ids, r)));
    }

    private Set<String> sentTeams(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        if (r.json.has("opta_team_uID"))
            for (JsonElement e : r.json.getAsJsonArray("opta_team_uID"))
                ids.add(e.getAsString());
        return ids;
    }

    // the team's match against another sent team, the next one first
    private JsonObject matchBetween(String team, Set<String> teams) {
        JsonObject found = null;
        for (JsonObject m : all("matches")) {
            String home = s(m, "home_team_id"), away = s(m, "away_team_id");
            if ((home.equals(team) && teams.contains(away)) || (away.equals(team) && teams.contains(home)))
                if (found == null || (locked(found) != locked(m) ? !locked(m)
                        : locked(m) == start(m).isAfter(start(found))))
                    found = m;
        }
        return found;
    }

    private JsonObject join(JsonObject me, Req r) {
        JsonObject c = find("contests", "contest_id", s(obj(r.json, "ContestParticipant"), "contest_id"));
        if (c == null)
            return fail(404, "This contest does not exist.");
        if (locked(c))
            return fail(400, "This contest is locked: its first match has started.");
        if (!s(c, "pass_code").isEmpty() && !s(c, "pass_code").equals(s(obj(r.json, "Contest"), "pass_code")))
            return fail(400, "Wrong pass code.");
        int fee = n(s(c, "entry_fees")), balance = n(s(me, "balance"));
        if (balance < fee)
            return fail(400, "Your balance is too low for the entry fee of " + fee + ".");
        int lineup = 0;
        for (JsonObject j : joins(c))
            if (s(j, "user_id").equals(s(me, "id")))
                lineup = Math.max(lineup, n(s(j, "lineup")));
        JsonObject j = o("contest_id", s(c, "contest_id"), "user_id", s(me, "id"), "lineup", String.valueOf(lineup + 1));
        setPlayers(j, r.json);
        list("joins").add(j);
        me.addProperty("balance", balance - fee);
        return ok("You have joined " + s(c, "title") + ".", o("userInfo", o("remaining_balance", s(me, "balance"))));
    }

    private static void setPlayers(JsonObject join, JsonObject body) {
        JsonArray players = new JsonArray();
        String captain = "";
        if (body.has("ContestPlayer"))
            for (JsonElement e : body.getAsJsonArray("ContestPlayer")) {
                players.add(new JsonPrimitive(s(e.getAsJsonObject(), "player_uID")));
                if (b(e.getAsJsonObject(), "is_captain"))
                    captain = s(e.getAsJsonObject(), "player_uID");
            }
        join.add("players", players);
        join.addProperty("captain", captain);
    }

    private JsonObject currentLineups(JsonObject me) {
        JsonArray rows = new JsonArray();
        for (JsonObject j : all("joins")) {
            JsonObject c = find("contests", "contest_id", s(j, "contest_id"));
            if (s(j, "user_id").equals(s(me, "id")) && c != null && active(c))
                rows.add(o("contest_id", s(c, "contest_id"), "title", s(c, "title"), "total_price", String.valueOf(totalPrice(c)),
                        "entry_fees", s(c, "entry_fees"), "number_of_entries", s(c, "number_of_entries"),
                        "joined_members", String.valueOf(joins(c).size()), "first_match_time", start(c).format(TIME),
                        "first_match_timezone", zone.getId(), "is_locked", locked(c), "lineup", s(j, "lineup"),
                        "is_guaranteed", b(c, "is_guaranteed")));
        }
        return ok("", o("contestInfo", rows));
    }

    private JsonObject viewLineup(JsonObject me, Req r) {
        JsonObject c = find("contests", "contest_id", r.f("contest_id"));
        JsonObject j = lineup(c, s(me, "id"), r.f("lineup"));
        if (j == null)
            return fail(404, "This lineup does not exist.");
        JsonArray players = new JsonArray();
        for (JsonElement id : j.getAsJsonArray("players")) {
            JsonObject p = find("players", "player_uID", id.getAsString());
            JsonObject info = player(p, matchOf(c, s(p, "team_uID")), r);
            info.addProperty("is_captain", id.getAsString().equals(s(j, "captain")));
            players.add(info);
        }
        JsonArray matches = new JsonArray();
        for (JsonObject m : matches(c))
            matches.add(match(m, r));
        return ok("", o("priceInfo", o("contest_base_price", s(db, "contest_base_price")), "playerInfo", players,
                "contestInfo", matches));
    }

    private JsonObject myContests(JsonObject me, Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject j : all("joins"))
            if (s(j, "user_id").equals(s(me, "id")))
                mine.add(j);
        mine.sort(Comparator.comparing((JsonObject j) -> start(find("contests", "contest_id", s(j, "contest_id")))).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject j : page(mine, r))
            rows.add(contestInfo(find("contests", "contest_id", s(j, "contest_id")), me, j, r));
        return ok("", o("totalRecords", mine.size(), "contestInfo", rows));
    }

    private JsonObject leaderBoard(JsonObject me, Req r) {
        JsonObject c = find("contests", "contest_id", r.f("contest_id"));
        if (c == null)
            return fail(404, "This contest does not exist.");
        List<JsonObject> ranked = joins(c);
        ranked.sort(Comparator.comparing((JsonObject j) -> points(j, c)).reversed());
        JsonArray participants = new JsonArray();
        for (JsonObject j : ranked) {
            JsonObject u = find("users", "id", s(j, "user_id"));
            participants.add(o("firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "user_id", s(u, "id"),
                    "image", img(r, s(u, "image")), "total_points", String.valueOf(points(j, c)), "lineup", s(j, "lineup"),
                    "position", String.valueOf(rank(j, c))));
        }
        JsonArray teams = new JsonArray();
        for (JsonObject m : matches(c)) {
            JsonObject home = find("teams", "team_uID", s(m, "home_team_id"));
            JsonObject away = find("teams", "team_uID", s(m, "away_team_id"));
            teams.add(o("match_id", s(m, "match_id"), "home_team", s(home, "name"), "home_image", img(r, s(home, "image")),
                    "away_team", s(away, "name"), "away_image", img(r, s(away, "image"))));
        }
        JsonObject mine = lineup(c, s(me, "id"), r.f("lineup"));
        return ok("", o("position", mine == null ? "-" : String.valueOf(rank(mine, c)), "balance", s(me, "balance"),
                "teamInfo", teams, "participantInfo", participants));
    }

    // A lineup's players with their points and stat lines; points count once the player's match starts
    private JsonObject contestStats(JsonObject me, Req r) {
        JsonObject c = find("contests", "contest_id", r.f("contest_id"));
        JsonObject j = lineup(c, r.f("user_id").isEmpty() ? s(me, "id") : r.f("user_id"), r.f("lineup"));
        if (j == null)
            return fail(404, "No lineup was found for this contest.");
        JsonArray players = new JsonArray();
        for (JsonElement id : j.getAsJsonArray("players")) {
            JsonObject p = find("players", "player_uID", id.getAsString());
            JsonObject m = matchOf(c, s(p, "team_uID"));
            boolean started = m != null && locked(m);
            JsonArray stats = new JsonArray();
            int k = 0;
            if (started)
                for (JsonElement e : p.getAsJsonArray("stats")) {
                    JsonArray line = e.getAsJsonArray();
                    stats.add(o("id", s(p, "player_id") + "-" + (++k),
                            "contest_player_id", s(c, "contest_id") + "-" + s(j, "lineup") + "-" + s(p, "player_id"),
                            "activity", line.get(0).getAsString(), "total_times", line.get(1).getAsString(),
                            "points", line.get(2).getAsString()));
                }
            players.add(o("player_id", s(p, "player_id"), "player_uID", s(p, "player_uID"), "first_name", s(p, "first_name"),
                    "last_name", s(p, "last_name"), "real_position", s(p, "real_position"), "is_sub", false,
                    "is_captain", id.getAsString().equals(s(j, "captain")), "image", img(r, "player-" + s(p, "player_id")),
                    "points", String.valueOf(started ? points(p) : 0), "statsInfo", stats));
        }
        return ok("", o("playerInfo", players));
    }

    // the five best lineups of the tab's started contests in the tournament
    private JsonObject topPlayers(Req r) {
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject c : all("contests"))
            if (s(c, "tournament_id").equals(r.f("tournament_id")) && tab(s(c, "type")).equals(r.f("type")) && locked(c))
                for (JsonObject j : joins(c))
                    rows.add(new JsonObject[]{j, c});
        rows.sort(Comparator.comparing((JsonObject[] x) -> points(x[0], x[1])).reversed());
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(5, rows.size()); i++) {
            JsonObject j = rows.get(i)[0], c = rows.get(i)[1], u = find("users", "id", s(j, "user_id"));
            top.add(o("contest_id", s(c, "contest_id"), "title", s(c, "title"), "user_id", s(u, "id"), "lineup", s(j, "lineup"),
                    "firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "image", img(r, s(u, "image")),
                    "total_points", String.valueOf(points(j, c)), "position", String.valueOf(i + 1)));
        }
        return ok("", o("topPlayerInfo", top));
    }

    // a duel (type 2: one winner) or a fifty-fifty (type 3: the top half share) from a template
    private JsonObject createContest(JsonObject me, Req r) {
        JsonObject t = find("templates", "contest_id", r.f("contest_id"));
        if (t == null || !s(t, "tournament_id").equals(r.f("tournament_id")))
            return fail(400, "Pick a contest of this tournament.");
        int fee = n(r.f("entry_fees")), size = n(r.f("number_of_entries"));
        if (fee < 0)
            return fail(400, "Enter a valid entry fee.");
        if (size < 2)
            return fail(400, "A contest needs at least two entries.");
        boolean duel = !r.f("type").equals("3");
        int winners = duel ? 1 : size / 2;
        JsonArray prizes = new JsonArray();
        prizes.add(o("range", winners == 1 ? "1" : "1-" + winners, "price", String.valueOf(fee * size * 9 / 10 / winners)));
        JsonObject c = o("contest_id", String.valueOf(nextId("contests", "contest_id")), "tournament_id", s(t, "tournament_id"),
                "title", s(t, "title") + " by " + s(me, "firstname"), "type", duel ? "2" : "3",
                "number_of_entries", String.valueOf(size), "entry_fees", String.valueOf(fee), "matches", t.get("matches"),
                "prizes", prizes, "user_id", s(me, "id"));
        list("contests").add(c);
        return ok("Your contest has been created.", o("contestInfo", contestInfo(c, me, null, r),
                "priceInfo", o("contest_base_price", s(db, "contest_base_price"))));
    }

    // its creator only; the entry fees go back to the players who joined
    private JsonObject deleteContest(JsonObject me, Req r) {
        JsonObject c = find("contests", "contest_id", r.f("contest_id"));
        if (c == null || !s(c, "user_id").equals(s(me, "id")))
            return fail(400, "Only the creator of a contest can delete it.");
        for (JsonObject j : joins(c)) {
            JsonObject u = find("users", "id", s(j, "user_id"));
            u.addProperty("balance", n(s(u, "balance")) + n(s(c, "entry_fees")));
            list("joins").remove(j);
        }
        list("contests").remove(c);
        return ok("The contest has been deleted.", new JsonObject());
    }

    // content

    private JsonObject events(Req r) {
        LocalDate asked;
        try {
            asked = LocalDate.parse(r.f("event_date"), DAY);
        } catch (RuntimeException e) {
            asked = t0.toLocalDate();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : all("events")) {
            YearMonth month = YearMonth.from(t0).plusMonths(n(s(e, "month")));
            LocalDate date = month.atDay(Math.min(n(s(e, "day")), month.lengthOfMonth()));
            if (YearMonth.from(date).equals(YearMonth.from(asked)))
                found.add(o("event_id", s(e, "event_id"), "event_name", s(e, "event_name"), "description", s(e, "description"),
                        "start_time", s(e, "start_time"), "end_time", s(e, "end_time"), "event_date", date.format(DAY),
                        "venue", s(e, "venue"), "thumb_image", img(r, s(e, "thumb_image"))));
        }
        found.sort(Comparator.comparing((JsonObject e) -> s(e, "event_date")));
        JsonArray rows = new JsonArray();
        for (JsonObject e : found)
            rows.add(e);
        return ok("", o("eventInfo", rows));
    }

    private JsonObject news(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : all("news"))
            if (s(n, "news_category").equals(r.f("news_category")))
                found.add(n);
        found.sort(Comparator.comparing((JsonObject n) -> n(s(n, "days_ago"))));
        JsonArray rows = new JsonArray();
        for (JsonObject n : page(found, r))
            rows.add(news(n, r));
        return ok("", o("totalRecords", found.size(), "newsInfo", rows));
    }

    private JsonObject news(JsonObject n, Req r) {
        String created = t0.minusDays(n(s(n, "days_ago"))).format(TIME);
        return o("news_id", s(n, "news_id"), "title", s(n, "title"), "description", s(n, "description"),
                "image", img(r, s(n, "image")), "banner", img(r, s(n, "banner")), "created", created, "modified", created,
                "newspaper", s(n, "newspaper"));
    }

    private JsonObject prizes(Req r) {
        int from = r.f("from").isEmpty() ? 0 : n(r.f("from")), to = r.f("to").isEmpty() ? Integer.MAX_VALUE : n(r.f("to"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : all("prizes"))
            if (s(p, "category").equals(r.f("category")) && n(s(p, "amount")) >= from && n(s(p, "amount")) <= to)
                found.add(p);
        found.sort(Comparator.comparing((JsonObject p) -> n(s(p, "amount"))));
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(found, r))
            rows.add(o("prize_id", s(p, "prize_id"), "name", s(p, "name"), "amount", s(p, "amount"),
                    "description", s(p, "description"), "image", img(r, s(p, "image")), "banner", img(r, s(p, "banner")),
                    "created", t0.format(TIME), "modified", t0.format(TIME)));
        return ok("", o("totalRecords", found.size(), "prizeInfo", rows));
    }

    // contests, matches, players

    private JsonObject contestInfo(JsonObject c, JsonObject me, JsonObject lineup, Req r) {
        List<JsonObject> joins = joins(c);
        JsonObject mine = lineup != null ? lineup : lineup(c, s(me, "id"), "");
        JsonArray matches = new JsonArray();
        for (JsonObject m : matches(c))
            matches.add(match(m, r));
        JsonObject contest = o("contest_id", s(c, "contest_id"), "title", s(c, "title"),
                "number_of_entries", s(c, "number_of_entries"), "entry_fees", s(c, "entry_fees"),
                "total_price", String.valueOf(totalPrice(c)), "user_id", c.has("user_id") ? s(c, "user_id") : "0",
                "type", s(c, "type"), "position", mine == null ? 0 : rank(mine, c),
                "joined_members", String.valueOf(joins.size()),
                "first_match_time", start(c).format(TIME), "first_match_timezone", zone.getId(), "is_join", mine != null,
                "is_locked", locked(c), "is_admin", !c.has("user_id"), "is_active", active(c),
                "lineup", mine == null ? "" : s(mine, "lineup"), "is_guaranteed", b(c, "is_guaranteed"),
                "is_pass_code", !s(c, "pass_code").isEmpty(), "is_play_with_celebrity", b(c, "is_play_with_celebrity"),
                "pass_code", s(c, "pass_code"));
        return o("Contest", contest, "Match", matches, "ContestPrize", c.get("prizes"));
    }

    private JsonObject match(JsonObject m, Req r) {
        JsonObject home = find("teams", "team_uID", s(m, "home_team_id")), away = find("teams", "team_uID", s(m, "away_team_id"));
        JsonObject t = find("tournaments", "tournament_id", s(m, "tournament_id"));
        return o("match_id", s(m, "match_id"), "match_uID", "g" + s(m, "match_id"), "season_id", s(t, "seasion_id"),
                "competition_id", s(t, "competition_id"), "tournament_id", s(m, "tournament_id"),
                "home_team_id", s(m, "home_team_id"), "away_team_id", s(m, "away_team_id"), "date", start(m).format(TIME),
                "timezone", zone.getId(), "match_day", s(m, "match_day"), "is_played", played(m), "is_locked", locked(m),
                "home_image", img(r, s(home, "image")), "home_name", s(home, "name"),
                "away_image", img(r, s(away, "image")), "away_name", s(away, "name"),
                "home_team_uID", s(m, "home_team_id"), "away_team_uID", s(m, "away_team_id"));
    }

    private JsonArray teams(Set<String> ids, Req r) {
        JsonArray teams = new JsonArray();
        for (String id : ids) {
            JsonObject t = find("teams", "team_uID", id);
            if (t != null)
                teams.add(o("team_id", s(t, "team_id"), "team_uID", id, "name", s(t, "name"), "image", img(r, s(t, "image"))));
        }
        return teams;
    }

    private JsonObject player(JsonObject p, JsonObject m, Req r) {
        return o("player_id", s(p, "player_id"), "player_uID", s(p, "player_uID"), "team_uID", s(p, "team_uID"),
                "first_name", s(p, "first_name"), "last_name", s(p, "last_name"),
                "name", s(find("teams", "team_uID", s(p, "team_uID")), "name"), "real_position", s(p, "real_position"),
                "date", m == null ? "" : start(m).format(TIME), "timezone", zone.getId(), "base_price", s(p, "base_price"),
                "image", img(r, "player-" + s(p, "player_id")), "jersey_num", s(p, "jersey_num"),
                "matchId", m == null ? "" : s(m, "match_id"), "is_sub", false, "is_captain", false,
                "is_locked", m != null && locked(m));
    }

    private List<JsonObject> matches(JsonObject c) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement id : c.getAsJsonArray("matches"))
            matches.add(find("matches", "match_id", id.getAsString()));
        return matches;
    }

    private JsonObject matchOf(JsonObject c, String team) {
        for (JsonObject m : matches(c))
            if (s(m, "home_team_id").equals(team) || s(m, "away_team_id").equals(team))
                return m;
        return null;
    }

    private ZonedDateTime start(JsonObject matchOrContest) {
        if (matchOrContest.has("day"))
            return t0.toLocalDate().plusDays(n(s(matchOrContest, "day")))
                    .atTime(LocalTime.parse(s(matchOrContest, "time"))).atZone(zone);
        ZonedDateTime first = null;
        for (JsonObject m : matches(matchOrContest))
            if (first == null || start(m).isBefore(first))
                first = start(m);
        return first;
    }

    // a match or contest locks when its (first) match starts; a match is over two hours later
    private boolean locked(JsonObject matchOrContest) {
        return !start(matchOrContest).isAfter(ZonedDateTime.now(zone));
    }

    private boolean played(JsonObject m) {
        return !start(m).plusHours(2).isAfter(ZonedDateTime.now(zone));
    }

    private boolean active(JsonObject c) {
        for (JsonObject m : matches(c))
            if (!played(m))
                return true;
        return false;
    }

    private int totalPrice(JsonObject c) {
        int total = 0;
        for (JsonElement e : c.getAsJsonArray("prizes")) {
            String[] range = s(e.getAsJsonObject(), "range").split("-");
            int places = range.length == 2 ? n(range[1]) - n(range[0]) + 1 : 1;
            total += n(s(e.getAsJsonObject(), "price")) * places;
        }
        return total;
    }

    private List<JsonObject> joins(JsonObject c) {
        List<JsonObject> joins = new ArrayList<>();
        for (JsonObject j : all("joins"))
            if (s(j, "contest_id").equals(s(c, "contest_id")))
                joins.add(j);
        return joins;
    }

    // the user's lineup in the contest with this number, or the first one when none is given
    private JsonObject lineup(JsonObject c, String userId, String lineup) {
        if (c != null)
            for (JsonObject j : joins(c))
                if (s(j, "user_id").equals(userId) && (lineup.isEmpty() || s(j, "lineup").equals(lineup)))
                    return j;
        return null;
    }

    // the lineup's points from its players whose match has started, the captain's doubled
    private int points(JsonObject join, JsonObject c) {
        int total = 0;
        for (JsonElement id : join.getAsJsonArray("players")) {
            JsonObject p = find("players", "player_uID", id.getAsString());
            JsonObject m = p == null ? null : matchOf(c, s(p, "team_uID"));
            if (m != null && locked(m))
                total += points(p) * (id.getAsString().equals(s(join, "captain")) ? 2 : 1);
        }
        return total;
    }

    private static int points(JsonObject player) {
        int total = 0;
        for (JsonElement line : player.getAsJsonArray("stats"))
            total += line.getAsJsonArray().get(2).getAsInt();
        return total;
    }

    private int rank(JsonObject join, JsonObject c) {
        int rank = 1, points = points(join, c);
        for (JsonObject j : joins(c))
            if (points(j, c) > points)
                rank++;
        return rank;
    }

    // helpers

    private JsonObject user(String email) {
        for (JsonObject u : all("users"))
            if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email))
                return u;
        return null;
    }

    private JsonObject byCode(String code) {
        for (JsonObject u : all("users"))
            if (!code.isEmpty() && s(u, "my_referrer_code").equalsIgnoreCase(code))
                return u;
        return null;
    }

    private JsonArray list(String name) {
        if (!db.has(name))
            db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : list(name))
            all.add(e.getAsJsonObject());
        return all;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : all(name))
            if (s(o, key).equals(value))
                return o;
        return null;
    }

    private int nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : all(name))
            max = Math.max(max, n(s(o, key)));
        return max + 1;
    }

    private static <T> List<T> page(List<T> list, Req r) {
        int page = Math.max(1, n(r.f("page")));
        int from = Math.min((page - 1) * PAGE, list.size());
        return list.subList(from, Math.min(from + PAGE, list.size()));
    }

    private String img(Req r, String name) {
        return name.isEmpty() ? "" : r.base + (name.contains("/") ? name : "img/" + name + ".png");
    }

    // a date in any y-m-d spelling as yyyy-MM-dd, else the app's "unset" value
    private static String day(String v) {
        String[] p = v.split("[^0-9]+");
        try {
            if (p.length == 3 && p[0].length() == 4)
                return LocalDate.of(n(p[0]), n(p[1]), n(p[2])).format(DAY);
        } catch (RuntimeException ignored) {
        }
        return "000-00-00";
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? n(x[i]) : 0, q = i < y.length ? n(y[i]) : 0;
            if (p != q)
                return p - q;
        }
        return 0;
    }

    private static int n(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonObject o(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject ok(String message, JsonObject data) {
        return o("status", 200, "message", message, "data", data);
    }

    private static JsonObject fail(int status, String message) {
        return o("status", status, "message", message, "data", new JsonObject());
    }
}
