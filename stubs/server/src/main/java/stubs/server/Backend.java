// Stand-in for the app's backend: each endpoint's reply, computed from the seed data and the state each user's requests left.
package stubs.server;

import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.AesCipher;

class Backend {

    static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One user's run of a DPP, test or chapter challenge; an holds the answers by question id. */
    static class Attempt {
        String id;
        JSONObject def;
        long started;
        int status = 2, marks, timeSpent, number;
        final Map<String, JSONObject> an = new LinkedHashMap<>();
    }

    static class User {
        String id, phone, otp, name = "", course = "", targetYear = "", referredBy = "";
        int credits;
        final JSONObject profile = new JSONObject();
        final Map<String, JSONObject> an = new LinkedHashMap<>(), subtasks = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
        final Map<String, Attempt> dpps = new LinkedHashMap<>(), tests = new LinkedHashMap<>();
        final Map<String, List<Attempt>> challenges = new LinkedHashMap<>();
        final List<JSONObject> customTests = new ArrayList<>(), invites = new ArrayList<>(), feedback = new ArrayList<>(), doubts = new ArrayList<>();
        JSONArray plan = new JSONArray();
    }

    /** Calls made before login, and logout (which ends whatever token it is sent). */
    static final Set<String> OPEN = Set.of("requestOtp", "verifyOtp", "referrerDetails", "blogs", "reportedQuestions", "logout");
    /** Replies sent as plain {"data": ...}; every other reply is encrypted. */
    static final Set<String> PLAIN = Set.of("blogs", "reportedQuestions", "uploadDoubt");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.ENGLISH);

    final JSONObject seed, texts, settings, pricing;
    final Map<String, JSONObject> questions = new LinkedHashMap<>(), chapters = new LinkedHashMap<>(), videos = new LinkedHashMap<>(),
            dpps = new LinkedHashMap<>(), tasks = new LinkedHashMap<>(), tests = new LinkedHashMap<>();
    final Map<String, String> tagNames = new LinkedHashMap<>(), otps = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>(), tokens = new LinkedHashMap<>(), cookies = new LinkedHashMap<>();
    final Map<String, Integer> reported = new LinkedHashMap<>();
    final Random random = new SecureRandom();
    String setCookie;
    int serial;

    Backend(JSONObject seed) throws JSONException {
        this.seed = seed;
        texts = seed.getJSONObject("texts");
        settings = seed.getJSONObject("settings");
        pricing = seed.getJSONObject("pricing");
        for (JSONObject s : objs(seed.getJSONArray("subjects"))) {
            for (JSONObject c : objs(s.getJSONArray("chapters"))) {
                String cid = s.getInt("id") + "." + c.getInt("kind");
                chapters.put(cid, c.put("subject", s.getInt("id")).put("id", cid));
                for (JSONObject t : objs(c.getJSONArray("tags"))) tagNames.put(t.getString("id"), t.getString("name"));
                for (JSONObject v : objs(c.getJSONArray("videos"))) videos.put(v.getString("id"), v);
                JSONArray ids = new JSONArray();
                for (JSONObject q : objs(c.getJSONArray("questions"))) {
                    int type = q.getInt("qType");
                    q.put("subject", s.getInt("id")).put("chapter", cid);
                    if (!q.has("marks")) q.put("marks", 4);
                    if (!q.has("negative")) q.put("negative", type == 3 || type == 8 ? 0 : 1);
                    questions.put(q.getString("_id"), q);
                    ids.put(q.getString("_id"));
                }
                c.put("questionIds", ids);
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject d : objs(seed.getJSONArray("dpps"))) {
            JSONObject c = chapters.get(d.getString("chapter"));
            d.put("subject", c.getInt("subject")).put("serial", counts.merge("d" + c.getInt("subject"), 1, Integer::sum));
            if (!d.has("questions")) d.put("questions", c.getJSONArray("questionIds"));
            dpps.put(d.getString("_id"), d);
        }
        for (JSONObject t : objs(seed.getJSONArray("tasks"))) {
            JSONObject c = chapters.get(t.getString("chapter"));
            t.put("subject", c.getInt("subject")).put("serial", counts.merge("t" + c.getInt("subject"), 1, Integer::sum));
            tasks.put(t.getString("id"), t);
        }
        for (JSONObject t : objs(seed.getJSONArray("tests"))) {
            t.put("serial", counts.merge("x" + t.getInt("type"), 1, Integer::sum));
            if (!t.has("questions")) t.put("questions", gradable(chapters.get(t.getString("chapter"))));
            tests.put(t.getString("_id"), t);
        }
    }

    // dispatch

    String call(String name, Headers headers, byte[] body) throws Exception {
        String auth = headers.getFirst("Authorization"), token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        User u = tokens.get(token);
        if (u == null && !OPEN.contains(name)) throw new HttpError(401, "Not logged in");
        JSONObject r;
        try {
            r = new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            r = new JSONObject();
        }
        Object data = switch (name) {
            case "requestOtp" -> requestOtp(r);
            case "verifyOtp" -> verifyOtp(r);
            case "logout" -> logout(token, new String(body, StandardCharsets.UTF_8));
            case "referrerDetails" -> referrerDetails(r);
            case "profile" -> profile(u);
            case "updateProfile", "onboarding", "updateGoal", "fcmToken", "updateFeature" -> updateProfile(u, name, r);
            case "userInfo" -> userInfo(u);
            case "referral" -> referral(u);
            case "addReferral" -> addReferral(u, r);
            case "friends" -> friends(u, r);
            case "inviteFriend" -> inviteFriend(u, r);
            case "feedback" -> feedback(u, r);
            case "fetchCookie" -> fetchCookie(u);
            case "getSyllabus" -> syllabus();
            case "fetchChaptersList" -> chaptersList(u, r.optInt("subject"));
            case "fetchChapterData" -> chapterData(u, r);
            case "chapterList" -> challengeChapters(u, r.optInt("subject"));
            case "chapterChallenge" -> chapterChallenge(u, r.optString("chapter"), r.optBoolean("reattempt"));
            case "submitChapterChallenge" -> submitChapterChallenge(u, r.optString("chapter"));
            case "setStrategyLevel" -> {
                child(u.profile, "strategy").put(r.optString("chapterID"), r.optInt("strategyLevel"));
                yield o("status", true);
            }
            case "fetchQuestions" -> fetchQuestions(u, r);
            case "updateQuestion" -> updateQuestion(u, r);
            case "updateBookmarks" -> updateBookmark(u, r);
            case "fetchBookmarks" -> bookmarks(u, r.optString("resource"), r.optInt("offset"));
            case "report" -> {
                reported.merge(question(r.optString("id")).getString("_id"), 1, Integer::sum);
                yield o("status", true);
            }
            case "reportedQuestions" -> o("list", reported.keySet().stream().map(id -> shown(u, questions.get(id))).toList());
            case "uploadDoubt" -> uploadDoubt(u, r, body, headers.getFirst("Content-Type"));
            case "dailyDoseList" -> o("list", seed.getJSONArray("dailyDoses"));
            case "extraPdfs" -> extraPdfs(r.optBoolean("handbook"));
            case "blogs" -> o("list", seed.getJSONArray("blogs"));
            case "videoSubjects" -> videoSubjects();
            case "fetchDPPList" -> o("dpps", filter(dpps.values(), "subject", r.optInt("subject")).stream().map(d -> dppItem(u, d)).toList());
            case "fetchDPP" -> dpp(u, r.optString("id"), false);
            case "submitDPP" -> dpp(u, r.optString("id"), true);
            case "task" -> task(u, r.optString("taskID"));
            case "allTasks" -> o("tasks", filter(tasks.values(), "subject", r.optInt("subject")).stream().map(t -> o("id", t.optString("id"), "status", taskStatus(u, t))).toList());
            case "currentTasks" -> currentTasks(u);
            case "updateTaskStatus" -> updateTaskStatus(u, r);
            case "generateMasterPlan" -> generatePlan(u, r.optJSONArray("chapters"));
            case "fetchMasterPlan" -> o("tasks", plan(u));
            case "mockTest" -> mockTest(u, r.optString("id"), r.optBoolean("reattempt"));
            case "customMockTest" -> customTest(u, r);
            case "submitMockTest" -> submitTest(u, r.optString("id"));
            case "mockTestAnalytics" -> testAnalytics(u, r.optString("id"));
            case "updateTestQuestion" -> updateTestQuestion(u, r);
            case "previousPapers" -> previousPapers(u, r.optJSONArray("tabs"));
            case "pricing" -> pricing(u, r);
            case "paymentPlan" -> paymentPlan(u, r);
            case "mentorshipPlans" -> mentorshipPlans(u);
            case "purchaseMentorship" -> purchaseMentorship(u, r.optString("package"));
            case "verifyPayment" -> verifyPayment(u, r.optString("orderId"));
            default -> throw new HttpError(404, "No endpoint " + name);
        };
        JSONObject reply = o("data", data);
        // blogs is read plain by the blog list and decrypted by the wall's blog pager: it carries both forms
        if (name.equals("blogs")) return o("data", data, "response", AesCipher.encrypt(reply)).toString();
        return PLAIN.contains(name) ? reply.toString() : o("response", AesCipher.encrypt(reply)).toString();
    }

    // login and profile

    Object requestOtp(JSONObject r) throws JSONException {
        String phone = r.optString("phone").trim();
        if (phone.isEmpty()) throw new HttpError(400, "Phone number missing");
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.id = "u" + (users.size() + 1);
            u.phone = phone;
            users.put(u.id, u);
        }
        u.profile.put("countryCode", r.optString("countryCode")).put("installReferrer", r.optJSONObject("installReferrer"));
        u.otp = String.format("%06d", random.nextInt(1000000));
        otps.put(phone, u.otp);
        System.out.println("[stand-in SMS] OTP for " + phone + ": " + u.otp);
        return o("id", u.id);
    }

    Object verifyOtp(JSONObject r) throws JSONException {
        User u = users.get(r.optString("id"));
        if (u == null || u.otp == null || !u.otp.equals(r.optString("otp").trim())) throw new HttpError(400, "Wrong OTP");
        u.otp = null;
        u.profile.put("fcm", r.optString("fcm"));
        String token = hex(20);
        tokens.put(token, u);
        return o("jwt", token, "name", u.name, "USERID", u.id, "username", u.phone);
    }

    /** A form request (EncryptedFormRequest): data=HEX of the encrypted {"source": ...}; it ends the token it is sent. */
    Object logout(String token, String form) throws Exception {
        Matcher data = Pattern.compile("(?:^|&)data=([0-9a-fA-F]+)(?:&|$)").matcher(form);
        if (!data.find()) throw new HttpError(400, "Form field data missing");
        new JSONObject(AesCipher.decrypt(data.group(1)));
        return o("status", tokens.remove(token) != null);
    }

    Object referrerDetails(JSONObject r) throws JSONException {
        User u = users.get(r.optString("studentId"));
        if (u != null) u.profile.put("installReferrer", r);
        return o("status", true);
    }

    Object profile(User u) throws JSONException {
        return o("name", u.name, "username", u.phone, "totalQuestions", questions.size(), "facedQuestions", attempted(u, questions.keySet()),
                "correctQuestions", correct(u, questions.keySet()), "totalDpps", dpps.size(), "attemptedDPPs", done(u.dpps.values()),
                "totalMockTests", filter(tests.values(), "type", 1).size(), "attemptedMockTests", done(testAttempts(u, 1)),
                "totalChapterTests", filter(tests.values(), "type", 2).size(), "attemptedChapterTests", done(testAttempts(u, 2)),
                "targetYear", u.targetYear, "course", u.course);
    }

    Object updateProfile(User u, String name, JSONObject r) throws JSONException {
        if (name.equals("updateFeature")) {
            child(u.profile, "features").put(r.optString("featureid"), o("favourite", r.opt("favourite"), "viewed", r.opt("viewed")));
            return o("status", true);
        }
        for (Iterator<String> keys = r.keys(); keys.hasNext(); ) {
            String key = keys.next();
            switch (key) {
                case "name" -> u.name = r.optString(key);
                case "course" -> u.course = r.optString(key);
                case "targetYear" -> u.targetYear = r.optString(key);
                default -> u.profile.put(key, r.get(key));
            }
        }
        return o("status", true);
    }

    Object userInfo(User u) throws JSONException {
        return o("username", u.phone, "name", u.name, "lockedSolutionString", texts.getString("lockedSolution"), "premium", 0, "expiry", 0,
                "freeTierExceeded", pastTrial(u));
    }

    Object referral(User u) throws JSONException {
        User by = byPhone(u.referredBy);
        return o("credits", u.credits, "referredBy", u.referredBy, "referredByText", by == null ? "" : "You joined with the code of " + nameOf(by),
                "howItWorksText1", texts.getString("howItWorks1").replace("{code}", u.phone), "howItWorksText2", texts.getString("howItWorks2"),
                "myReferredFriends", users.values().stream().filter(f -> f.referredBy.equals(u.phone)).map(this::nameOf).toList());
    }

    Object addReferral(User u, JSONObject r) throws JSONException {
        String code = r.optString("referral").trim();
        User by = byPhone(code);
        String error = by == null ? "This referral code does not exist" : by == u ? "You can't use your own referral code"
                : !u.referredBy.isEmpty() ? "You have already used a referral code" : "";
        if (error.isEmpty()) {
            u.referredBy = code;
            u.credits += settings.getInt("referralCredits");
            by.credits += settings.getInt("referralCredits");
        }
        return o("status", error.isEmpty(), "error", error, "credits", u.credits);
    }

    Object friends(User u, JSONObject r) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray contacts = r.optJSONArray("contacts");
        if (contacts != null) {
            for (JSONObject c : objs(contacts)) {
                String phone = c.optString("phone");
                list.put(o("name", c.optString("name"), "phone", phone, "status", byPhone(phone) != null ? "joined" : invited(u, phone) ? "invited" : "uninvited"));
            }
        } else {
            for (User f : users.values()) if (f.referredBy.equals(u.phone)) list.put(o("name", nameOf(f), "phone", f.phone, "status", "joined"));
            for (JSONObject i : u.invites) if (byPhone(i.getString("phone")) == null) list.put(o("name", i.optString("name"), "phone", i.getString("phone"), "status", "invited"));
        }
        return o("list", list);
    }

    Object inviteFriend(User u, JSONObject r) throws JSONException {
        String phone = r.optString("phone").trim();
        if (phone.isEmpty()) throw new HttpError(400, "Phone number missing");
        if (!invited(u, phone)) u.invites.add(o("name", r.optString("name"), "phone", phone));
        System.out.println("[stand-in SMS] " + nameOf(u) + " invites " + phone + " with the code " + u.phone);
        return o("status", true);
    }

    Object feedback(User u, JSONObject r) throws JSONException {
        String text = r.optString("feedback").trim();
        if (text.isEmpty()) throw new HttpError(400, "Feedback is empty");
        u.feedback.add(o("feedback", text, "time", now()));
        return o("status", true);
    }

    Object fetchCookie(User u) throws JSONException {
        String value = hex(16);
        cookies.put(value, u);
        setCookie = "standin_session=" + value + "; Path=/";
        return o("username", u.phone, "cookie", "standin_session=" + value);
    }

    String subscriptionPage(String cookieHeader) throws JSONException {
        Matcher m = Pattern.compile("standin_session=([0-9a-f]+)").matcher(cookieHeader == null ? "" : cookieHeader);
        User u = m.find() ? cookies.get(m.group(1)) : null;
        if (u == null) throw new HttpError(401, "No session cookie");
        StringBuilder page = new StringBuilder("<html><body><h2>Subscription</h2><p>" + nameOf(u) + ": no active plan.</p><ul>");
        for (JSONObject p : objs(pricing(u, new JSONObject()).getJSONArray("packages")))
            page.append("<li>").append(p.getString("title")).append(": &#8377; ").append(p.get("price")).append(" for ").append(p.getString("validity")).append("</li>");
        return page.append("</ul></body></html>").toString();
    }

    // syllabus and chapters

    Object syllabus() throws JSONException {
        JSONObject out = new JSONObject();
        for (JSONObject s : objs(seed.getJSONArray("subjects"))) {
            JSONArray list = new JSONArray();
            for (JSONObject c : objs(s.getJSONArray("chapters")))
                list.put(o("name", c.getString("name"), "kind", c.getInt("kind"), "order", c.getInt("order"), "tags", c.getJSONArray("tags")));
            out.put(s.getString("key"), o("chapters", list));
        }
        return out;
    }

    Object chaptersList(User u, int subject) throws JSONException {
        int[] sums = new int[6];
        JSONArray list = new JSONArray();
        for (JSONObject c : filter(chapters.values(), "subject", subject)) {
            List<String> ids = strs(c.getJSONArray("questionIds"));
            int subtasks = 0, doneSubtasks = 0, aq = attempted(u, ids);
            List<JSONObject> chapterTasks = filter(tasks.values(), "chapter", c.getString("id"));
            for (JSONObject t : chapterTasks)
                for (JSONObject st : objs(t.getJSONArray("subtasks"))) {
                    subtasks++;
                    doneSubtasks += subtaskStatus(u, st);
                }
            List<JSONObject> chapterDpps = filter(dpps.values(), "chapter", c.getString("id"));
            int[] add = {chapterDpps.size(), done(chapterDpps.stream().map(d -> u.dpps.get(d.optString("_id"))).toList()), ids.size(), aq, subtasks, doneSubtasks};
            for (int i = 0; i < 6; i++) sums[i] += add[i];
            list.put(o("name", c.getString("name"), "order", c.getInt("order"), "kind", c.getInt("kind"), "attemptedSubtasks", doneSubtasks,
                    "subtasks", subtasks, "tasks", c.getJSONArray("videos").length() + chapterDpps.size(), "attemptedQuestions", aq, "NUM_QUESTIONS_200", Math.min(200, ids.size()),
                    "noStrategy", !child(u.profile, "strategy").has(c.getString("id"))));
        }
        return o("dpps", sums[0], "attemptedDPPs", sums[1], "questions", sums[2], "attemptedQuestions", sums[3], "subtasks", sums[4],
                "attemptedSubtasks", sums[5], "chapters", list);
    }

    Object chapterData(User u, JSONObject r) throws JSONException {
        JSONObject c = chapter(r.optInt("subject") + "." + r.optInt("chapterID"));
        switch (r.optString("domain")) {
            case "videos": {
                JSONArray list = new JSONArray();
                for (JSONObject v : objs(c.getJSONArray("videos"))) {
                    int watched = 0;
                    for (JSONObject t : filter(tasks.values(), "chapter", c.getString("id")))
                        for (JSONObject st : objs(t.getJSONArray("subtasks")))
                            if (st.optString("dbID").equals(v.getString("id"))) watched |= subtaskStatus(u, st);
                    list.put(o("title", v.getString("title"), "chips", v.getJSONArray("chips"), "duration", v.getInt("duration"), "status", watched,
                            "description", v.getString("description"), "thumbnail", v.getString("thumbnail"), "url", v.getString("url")));
                }
                return o("videos", list);
            }
            case "dpps":
                return o("dpps", filter(dpps.values(), "chapter", c.getString("id")).stream().map(d -> dppItem(u, d)).toList());
            case "topics":
                return o("topics", c.getJSONArray("tags"));
            default:
                throw new HttpError(400, "Unknown domain " + r.optString("domain"));
        }
    }

    /** CHAPTER_LIST: each chapter's zone and conclusion from its last finished challenge. */
    Object challengeChapters(User u, int subject) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : filter(chapters.values(), "subject", subject)) {
            Attempt last = null;
            for (Attempt a : u.challenges.getOrDefault(c.getString("id"), List.of())) if (a.status == 1) last = a;
            String zone = last == null ? "gray" : zone(last);
            list.put(o("chapter", c.getString("id"), "kind", c.getInt("kind"), "name", c.getString("name"),
                    "NUM_QUESTIONS_200", correct(u, strs(c.getJSONArray("questionIds"))) >= 200, "conclusion", texts.getJSONObject("zones").getString(zone), "zone", zone));
        }
        return o("chapters", list);
    }

    Object chapterChallenge(User u, String chapterId, boolean reattempt) throws JSONException {
        JSONObject c = chapter(chapterId);
        List<Attempt> list = u.challenges.computeIfAbsent(chapterId, k -> new ArrayList<>());
        Attempt a = list.isEmpty() ? null : list.get(list.size() - 1);
        if (a == null || reattempt && a.status == 1)
            list.add(a = attempt(o("_id", chapterId, "duration", settings.getInt("challengeMinutes"), "questions", gradable(c)), a));
        return challengeReply(u, list, a);
    }

    Object submitChapterChallenge(User u, String chapterId) throws JSONException {
        List<Attempt> list = u.challenges.get(chapter(chapterId).getString("id"));
        if (list == null) throw new HttpError(400, "The challenge was not started");
        Attempt a = list.get(list.size() - 1);
        finish(a);
        return challengeReply(u, list, a);
    }

    JSONObject challengeReply(User u, List<Attempt> list, Attempt a) throws JSONException {
        JSONArray attempts = new JSONArray();
        for (Attempt done : list)
            if (done.status == 1) attempts.put(o("marks", done.marks, "zone", zone(done), "attempted", day(done.started)));
        String zone = a.status == 1 ? zone(a) : "gray";
        // The chapter's own chapter test (type 2), if it has one.
        List<JSONObject> test = filter(filter(tests.values(), "type", 2), "chapter", a.def.getString("_id"));
        JSONArray qs = paperQuestions(u, a);
        return o("chapter", a.def.getString("_id"), "conclusion", texts.getJSONObject("zones").getString(zone), "challenge", o("questions", qs),
                "marks", a.marks, "zone", zone, "status", a.status, "chapter-mock-test-id", test.isEmpty() ? "" : test.get(0).getString("_id"),
                "attempts", attempts, "remaining_time", remaining(a));
    }

    String zone(Attempt a) throws JSONException {
        double share = a.marks / (double) Math.max(1, maxMarks(a.def));
        return share >= 0.7 ? "green" : share >= 0.4 ? "yellow" : "red";
    }

    // questions

    Object fetchQuestions(User u, JSONObject r) throws JSONException {
        JSONObject f = r.optJSONObject("filter") == null ? new JSONObject() : r.getJSONObject("filter");
        List<Integer> subs = ints(f.optJSONArray("subList")), difs = ints(f.optJSONArray("difList")), types = ints(f.optJSONArray("qTypeList"));
        List<String> tags = strs(f.optJSONArray("tagList")), solved = strs(f.optJSONArray("solvedList"));
        boolean unsolved = solved.contains("0"), solvedToo = solved.contains("1"), oldPractice = r.optBoolean("oldPractice", true);
        int limit = r.optInt("limit", 10), in200 = 0;
        JSONArray out = new JSONArray();
        for (JSONObject q : questions.values()) {
            String id = q.getString("_id");
            // a question of a chosen subject or with a chosen tag (whole subjects come as subjects, the rest as tags)
            if ((!subs.isEmpty() || !tags.isEmpty()) && !subs.contains(q.getInt("subject")) && strs(q.optJSONArray("tags")).stream().noneMatch(tags::contains)) continue;
            if (lastStatus(u.an.get(id)) == 1) in200++;
            if (!difs.isEmpty() && !difs.contains(q.getInt("difficulty")) || !types.isEmpty() && !types.contains(q.getInt("qType"))) continue;
            boolean seen = lastStatus(u.an.get(id)) != -1;
            if ((unsolved || solvedToo) && !(seen ? solvedToo : unsolved) || solved.contains(id)) continue;
            if (!oldPractice && lastStatus(u.an.get(id)) == 1) continue;
            if (out.length() < limit) out.put(o("q", shown(u, q), "an", view(u.an, u.id, id)));
        }
        return o("questions", out, "NUM_QUESTIONS_200", in200);
    }

    /** A free user past the free questions; a caller without a login counts as one. */
    boolean pastTrial(User u) {
        return u == null || attempted(u, questions.keySet()) >= settings.optInt("freeQuestions");
    }

    /** A question as the user gets it in any reply: without its solution past the free questions. */
    JSONObject shown(User u, JSONObject q) {
        if (!pastTrial(u)) return q;
        try {
            JSONObject copy = new JSONObject(q.toString());
            copy.remove("solutionText");
            copy.remove("solutionImg");
            return copy;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    Object updateQuestion(User u, JSONObject r) throws JSONException {
        JSONObject q = question(r.optString("id"));
        String id = q.getString("_id");
        if (r.has("dppID") || r.has("deadlyID")) {
            Attempt a;
            if (r.has("dppID")) {
                a = u.dpps.get(r.optString("dppID"));
            } else {
                List<Attempt> list = u.challenges.getOrDefault(r.optString("deadlyID"), List.of());
                a = list.isEmpty() ? null : list.get(list.size() - 1);
            }
            if (a == null || a.status != 2 || !strs(a.def.getJSONArray("questions")).contains(id)) return o("status", false);
            record(an(a.an, a.id, id), r);
            return o("status", true);
        }
        JSONObject an = an(u.an, u.id, id);
        record(an, r);
        int grade = -1;
        if (r.has("selectedAnswer")) an.getJSONArray("status").put(grade = grade(q, r.optJSONArray("selectedAnswer")));
        return o("status", grade == 1, "NUM_QUESTIONS_200", correct(u, strs(chapters.get(q.getString("chapter")).getJSONArray("questionIds"))));
    }

    Object updateBookmark(User u, JSONObject r) throws JSONException {
        String id = question(r.optString("id")).getString("_id"), resource = r.optString("resource");
        if (!Set.of("star", "doubt", "remarks").contains(resource)) throw new HttpError(400, "Unknown resource " + resource);
        JSONObject an = an(u.an, u.id, id);
        an.put(resource, resource.equals("remarks") ? r.optString("value") : r.optInt("value"));
        return o("status", an.get(resource));
    }

    Object bookmarks(User u, String resource, int offset) throws JSONException {
        JSONArray out = new JSONArray();
        int skip = offset;
        for (JSONObject an : u.an.values()) {
            boolean match = switch (resource) {
                case "stars" -> an.optInt("star") == 1;
                case "remarks" -> !an.optString("remarks").isEmpty();
                case "solved_doubts" -> an.optInt("doubt") == 2;
                case "unsolved_doubts" -> an.optInt("doubt") == 1;
                default -> throw new HttpError(400, "Unknown resource " + resource);
            };
            if (match && skip-- <= 0 && out.length() < 10) out.put(o("q", shown(u, questions.get(an.getString("id"))), "an", an));
        }
        return o("questions", out);
    }

    Object uploadDoubt(User u, JSONObject r, byte[] body, String contentType) throws JSONException {
        Matcher m = Pattern.compile("name=\"subject\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n\\s*(\\d+)|(?:^|&)subject=(\\d+)")
                .matcher(new String(body, StandardCharsets.ISO_8859_1));
        int subject = m.find() ? Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2)) : r.optInt("subject");
        u.doubts.add(o("subject", subject, "contentType", contentType, "bytes", body.length, "time", now()));
        JSONArray out = new JSONArray();
        // the bundled sample (subject 69) is answered from the seed's sample subject; chemistry (2) from its three subjects
        int asked = subject == 69 ? settings.getInt("sampleDoubtSubject") : subject;
        for (JSONObject q : questions.values())
            if ((asked == 2 ? List.of(5, 6, 7) : List.of(asked)).contains(q.getInt("subject")) && out.length() < settings.getInt("doubtAnswers"))
                out.put(o("q", shown(u, q), "an", view(u.an, u.id, q.getString("_id"))));
        return o("questions", out);
    }

    // content lists

    Object extraPdfs(boolean handbook) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : objs(seed.getJSONArray("extraPdfs")))
            if (p.optBoolean("handbook") == handbook)
                out.put(o("id", p.getString("id"), "title", p.getString("title"), "link", p.getString("link"), "description", p.getString("description")));
        return out;
    }

    Object videoSubjects() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : objs(seed.getJSONArray("subjects"))) {
            JSONArray list = new JSONArray();
            for (JSONObject c : objs(s.getJSONArray("chapters"))) {
                JSONArray vs = new JSONArray();
                for (JSONObject v : objs(c.getJSONArray("videos")))
                    if (v.has("youtube"))
                        vs.put(o("title", v.getString("title"), "youtube", "https://www.youtube.com/watch?v=" + v.getString("youtube"), "url", v.getString("url"), "thumbnail", v.getString("thumbnail")));
                if (vs.length() > 0) list.put(o("name", c.getString("name"), "videos", vs));
            }
            out.put(o("name", s.getString("key"), "chapters", list));
        }
        return out;
    }

    /** The database stand-in: the JSON subtree of the seed's database at path. */
    String database(String path) {
        Object node = seed.optJSONObject("database");
        for (String key : path.split("/")) if (!key.isEmpty()) node = node instanceof JSONObject j ? j.opt(key) : null;
        return node == null ? "null" : node.toString();
    }

    // DPPs and tests

    JSONObject dppItem(User u, JSONObject d) {
        Attempt a = u.dpps.get(d.optString("_id"));
        return o("title", d.optString("title"), "dbID", d.optString("_id"), "duration", d.optInt("duration"), "status", a == null ? 0 : a.status, "cls", d.optInt("cls"));
    }

    Object dpp(User u, String id, boolean submit) throws JSONException {
        JSONObject d = dpps.get(id);
        if (d == null) throw new HttpError(404, "No DPP " + id);
        Attempt a = u.dpps.get(id);
        if (a == null) u.dpps.put(id, a = attempt(d, null));
        if (submit) finish(a);
        JSONArray qs = paperQuestions(u, a);
        return o("dpp", o("duration", d.getInt("duration"), "_id", id, "title", d.getString("title"), "cls", d.getInt("cls"), "subject", d.getInt("subject"),
                        "serial", d.getInt("serial"), "status", a.status, "questions", qs),
                "an", o("_id", a.id, "id", id, "marks", a.marks, "timeSpent", a.timeSpent, "started", a.started, "remaining_time", remaining(a), "status", a.status));
    }

    JSONObject testDef(User u, String id) {
        JSONObject t = tests.get(id);
        for (JSONObject c : u.customTests) if (c.optString("_id").equals(id)) t = c;
        return t;
    }

    Object mockTest(User u, String id, boolean reattempt) throws JSONException {
        JSONObject t = testDef(u, id);
        if (t == null) return o("error", true, "message", "This test does not exist");
        Attempt a = u.tests.get(id);
        if (a == null && locked(u, t) != 0) return o("error", true, "message", "This test is locked");
        if (a == null || reattempt && a.status == 1) u.tests.put(id, a = attempt(t, a));
        return testReply(u, a);
    }

    Object customTest(User u, JSONObject r) throws JSONException {
        List<String> chosen = strs(r.optJSONArray("chapters"));
        List<Integer> difs = ints(r.optJSONArray("difficulty"));
        JSONArray ids = new JSONArray();
        for (JSONObject q : questions.values())
            if (chosen.contains(q.getString("chapter")) && (difs.isEmpty() || difs.contains(q.getInt("difficulty"))) && q.getInt("qType") != 8) ids.put(q.getString("_id"));
        if (ids.length() == 0) return o("error", true, "message", "No questions match the chosen chapters and difficulties");
        int n = u.customTests.size() + 1;
        JSONObject t = o("_id", "custom-" + u.id + "-" + n, "type", 4, "serial", n, "name", "Custom Test " + n, "duration", r.optInt("duration", 60), "questions", ids);
        u.customTests.add(t);
        Attempt a = attempt(t, null);
        u.tests.put(t.getString("_id"), a);
        return testReply(u, a);
    }

    Object submitTest(User u, String id) throws JSONException {
        Attempt a = u.tests.get(id);
        if (a == null) return o("error", true, "message", "This test was not started");
        finish(a);
        return testReply(u, a);
    }

    Object testAnalytics(User u, String id) throws JSONException {
        Attempt a = u.tests.get(id);
        return a == null ? o("error", true, "message", "This test was not attempted") : testReply(u, a);
    }

    Object updateTestQuestion(User u, JSONObject r) throws JSONException {
        Attempt a = u.tests.get(r.optString("testID"));
        String id = r.optString("id");
        if (a == null || a.status != 2 || !strs(a.def.getJSONArray("questions")).contains(id)) return o("status", false);
        record(an(a.an, a.id, id), r);
        return o("status", true);
    }

    JSONObject testReply(User u, Attempt a) throws JSONException {
        JSONObject test = test(u, a.def, false);
        JSONArray ans = new JSONArray();
        for (String id : strs(a.def.getJSONArray("questions"))) ans.put(view(a.an, a.id, id));
        return o("test", test, "an", o("_id", a.id, "timeSpent", a.timeSpent, "marks", a.marks, "remaining_time", remaining(a), "started", a.started,
                "status", a.status, "questions", ans));
    }

    JSONObject test(User u, JSONObject t, boolean lean) throws JSONException {
        Set<String> chs = new LinkedHashSet<>();
        Set<Integer> subs = new TreeSet<>();
        JSONArray qs = new JSONArray();
        for (String id : strs(t.getJSONArray("questions"))) {
            JSONObject q = questions.get(id);
            chs.add(q.getString("chapter"));
            subs.add(q.getInt("subject"));
            // a priced test stays under its own lock (its price)
            qs.put(o("marks", q.getInt("marks"), "negative", q.getInt("negative"), "id", t.optInt("price") > 0 ? q : shown(u, q)));
        }
        String id = t.getString("_id");
        Attempt mine = u.tests.get(id);
        JSONObject out = o("_id", id, "serial", t.getInt("serial"), "duration", t.getInt("duration"), "name", t.getString("name"), "maxMarks", maxMarks(t),
                "counter", mine == null ? 0 : mine.number, "taken", users.values().stream().filter(x -> x.tests.containsKey(id)).count(), "type", t.getInt("type"),
                "price", t.optInt("price"), "subject", subs, "questionsLength", qs.length());
        if (!lean) out.put("chapter", new JSONArray(chs)).put("questions", qs);
        return out;
    }

    Object previousPapers(User u, JSONArray tabs) throws JSONException {
        JSONObject out = new JSONObject();
        for (String tab : tabs == null ? List.of("mockTests", "chapterTests", "customTests", "previousTests") : strs(tabs)) {
            switch (tab) {
                case "mockTests" -> out.put(tab, leanTests(u, filter(tests.values(), "type", 1)));
                case "chapterTests" -> out.put(tab, leanTests(u, filter(tests.values(), "type", 2)));
                case "customTests" -> out.put(tab, leanTests(u, u.customTests));
                case "previousTests" -> {
                    Map<String, TreeMap<Integer, List<JSONObject>>> byTab = new LinkedHashMap<>();
                    for (JSONObject t : filter(tests.values(), "type", 3))
                        byTab.computeIfAbsent(t.getString("tab"), k -> new TreeMap<>(Comparator.reverseOrder())).computeIfAbsent(t.getInt("year"), k -> new ArrayList<>()).add(t);
                    JSONArray list = new JSONArray();
                    for (Map.Entry<String, TreeMap<Integer, List<JSONObject>>> e : byTab.entrySet()) {
                        JSONArray years = new JSONArray();
                        for (Map.Entry<Integer, List<JSONObject>> y : e.getValue().entrySet()) years.put(o("year", y.getKey(), "papers", leanTests(u, y.getValue())));
                        list.put(o("tab", e.getKey(), "years", years));
                    }
                    out.put(tab, list);
                }
                default -> throw new HttpError(400, "Unknown tab " + tab);
            }
        }
        return out;
    }

    JSONArray leanTests(User u, List<JSONObject> list) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : list) {
            Attempt a = u.tests.get(t.getString("_id"));
            out.put(o("test", test(u, t, true), "an", a == null ? o("_id", "", "started", 0, "status", locked(u, t)) : o("_id", a.id, "started", a.started, "status", a.status)));
        }
        return out;
    }

    /** 4 for a priced test (no user here is premium), 3 while the test named by "after" is not finished, else 0. */
    int locked(User u, JSONObject t) {
        Attempt before = u.tests.get(t.optString("after"));
        return t.optInt("price") > 0 ? 4 : t.has("after") && (before == null || before.status != 1) ? 3 : 0;
    }

    // tasks and master plan

    JSONObject taskReply(User u, JSONObject t) throws JSONException {
        JSONArray subtasks = new JSONArray(), states = new JSONArray();
        for (JSONObject st : objs(t.getJSONArray("subtasks"))) {
            JSONObject s = o("id", st.getString("id"), "title", st.getString("title"), "type", st.getInt("type"), "duration", st.getInt("duration"),
                    "dbID", st.optString("dbID"), "desc", st.optString("desc"));
            JSONObject v = videos.get(st.optString("dbID"));
            if (st.getInt("type") == 1 && v != null) s.put("thumbnail", v.getString("thumbnail")).put("url", v.getString("url"));
            subtasks.put(s);
            JSONObject mine = u.subtasks.get(st.getString("id"));
            states.put(o("id", st.getString("id"), "status", subtaskStatus(u, st), "last_updated", mine == null ? 0 : mine.getLong("last_updated")));
        }
        return o("task", o("id", t.getString("id"), "cls", t.getInt("cls"), "chapter", chapters.get(t.getString("chapter")).getInt("kind"), "subtasks", subtasks),
                "serial", t.getInt("serial"), "anTask", o("id", t.getString("id"), "subtasks", states));
    }

    Object task(User u, String id) throws JSONException {
        JSONObject t = tasks.get(id);
        if (t == null) throw new HttpError(404, "No task " + id);
        return taskReply(u, t);
    }

    Object currentTasks(User u) throws JSONException {
        JSONObject out = new JSONObject();
        Map<Integer, String> keys = Map.of(1, "P_tasks", 4, "M_tasks", 5, "PC_tasks", 6, "IOC_tasks", 7, "OC_tasks");
        for (Map.Entry<Integer, String> k : keys.entrySet()) {
            JSONObject current = null;
            for (JSONObject t : filter(tasks.values(), "subject", k.getKey()))
                if (current == null || taskStatus(u, current) == 1) current = t;
            if (current != null) out.put(k.getValue(), taskReply(u, current));
        }
        return out;
    }

    Object updateTaskStatus(User u, JSONObject r) throws JSONException {
        JSONObject t = tasks.get(r.optString("taskID"));
        if (t == null) throw new HttpError(404, "No task " + r.optString("taskID"));
        for (JSONObject st : objs(t.getJSONArray("subtasks")))
            if (st.getString("id").equals(r.optString("subtaskID"))) {
                int status = 1 - subtaskStatus(u, st);
                u.subtasks.put(st.getString("id"), o("status", status, "last_updated", now()));
                return o("status", status);
            }
        throw new HttpError(404, "No subtask " + r.optString("subtaskID"));
    }

    /** A subtask's own mark wins; an unmarked DPP subtask counts as done once that DPP is submitted. */
    int subtaskStatus(User u, JSONObject st) {
        JSONObject mine = u.subtasks.get(st.optString("id"));
        if (mine != null) return mine.optInt("status");
        Attempt a = st.optInt("type") == 2 ? u.dpps.get(st.optString("dbID")) : null;
        return a != null && a.status == 1 ? 1 : 0;
    }

    int taskStatus(User u, JSONObject t) {
        int done = 0, all = 0;
        for (JSONObject st : objs(t.optJSONArray("subtasks"))) {
            all++;
            done += subtaskStatus(u, st);
        }
        return done == all ? 1 : done > 0 ? 2 : 0;
    }

    /** Per chapter, a lower confidence (1 to 4) adds more steps; the steps of all chapters are interleaved into days. */
    Object generatePlan(User u, JSONArray chosen) throws JSONException {
        List<List<JSONObject>> steps = new ArrayList<>();
        for (JSONObject entry : objs(chosen)) {
            JSONObject c = chapters.get(entry.optString("chapterID"));
            if (c == null) continue;
            int confidence = entry.optInt("status", 1);
            String cid = c.getString("id"), name = c.getString("name");
            List<JSONObject> list = new ArrayList<>();
            if (confidence <= 1) list.add(step(6, "Watch the videos of " + name, 30, cid, ""));
            if (confidence <= 2) list.add(step(5, "Read the notes of " + name, 20, cid, ""));
            if (confidence <= 3) list.add(step(1, "Practise the questions of " + name, 45, cid, ""));
            for (JSONObject d : filter(dpps.values(), "chapter", cid)) list.add(step(2, "Solve " + d.getString("title"), d.getInt("duration"), cid, d.getString("_id")));
            if (confidence <= 3)
                for (JSONObject t : filter(tests.values(), "chapter", cid)) list.add(step(3, "Take " + t.getString("name"), t.getInt("duration"), cid, t.getString("_id")));
            list.add(step(8, "Face the challenge of " + name, settings.getInt("challengeMinutes"), cid, ""));
            steps.add(list);
        }
        if (steps.isEmpty()) throw new HttpError(400, "No known chapter chosen");
        List<JSONObject> flat = new ArrayList<>();
        for (int i = 0; flat.size() < steps.stream().mapToInt(List::size).sum(); i++)
            for (List<JSONObject> list : steps) if (i < list.size()) flat.add(list.get(i));
        JSONArray plan = new JSONArray();
        int perDay = settings.getInt("planTasksPerDay");
        for (int i = 0; i < flat.size(); i += perDay)
            plan.put(o("duedate", LocalDate.now().plusDays(i / perDay).format(DAY), "tasks", flat.subList(i, Math.min(flat.size(), i + perDay))));
        u.plan = plan;
        return o("tasks", plan(u));
    }

    JSONObject step(int type, String text, int duration, String chapterId, String meta) {
        return o("type", type, "text", text, "duration", duration, "chapterID", chapterId, "meta", meta);
    }

    /** The stored plan with each step's status worked out from the user's records. */
    JSONArray plan(User u) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject day : objs(u.plan)) {
            JSONArray list = new JSONArray();
            for (JSONObject s : objs(day.getJSONArray("tasks"))) {
                String cid = s.getString("chapterID"), meta = s.getString("meta");
                // The app shows 1 as in progress and 2 as completed.
                int n = s.getInt("type") == 1 ? attempted(u, strs(chapters.get(cid).getJSONArray("questionIds"))) : 0;
                int status = switch (s.getInt("type")) {
                    case 1 -> n >= settings.getInt("planQuestions") ? 2 : n > 0 ? 1 : 0;
                    case 2 -> progress(u.dpps.get(meta));
                    case 3 -> progress(u.tests.get(meta));
                    case 8 -> u.challenges.getOrDefault(cid, List.of()).stream().mapToInt(Backend::progress).max().orElse(0);
                    default -> 0;
                };
                list.put(new JSONObject(s.toString()).put("status", status));
            }
            out.put(o("duedate", day.getString("duedate"), "tasks", list));
        }
        return out;
    }

    /** A started attempt is in progress (1) until it is submitted (2). */
    static int progress(Attempt a) {
        return a == null ? 0 : a.status == 1 ? 2 : 1;
    }

    // payments (nothing is ever paid here)

    JSONObject pricing(User u, JSONObject r) throws JSONException {
        boolean chosen = r.has("months") || r.has("years");
        int months = chosen ? r.optInt("months") : pricing.getInt("defaultMonths"), years = chosen ? r.optInt("years") : pricing.getInt("defaultYears");
        List<Integer> subjects = ints(r.optJSONArray("subjects"));
        if (subjects.isEmpty()) subjects = ints(pricing.getJSONArray("subjects"));
        JSONArray packages = new JSONArray();
        for (JSONObject p : objs(pricing.getJSONArray("packages"))) {
            boolean yearly = p.getString("unit").equals("year");
            packages.put(plan(p, yearly ? years : months, subjects.size(), r.optBoolean("mentorship")));
        }
        return o("packages", packages, "credits", u.credits, "months", months, "years", years, "version", r.optInt("version", pricing.getInt("version")),
                "subjects", subjects, "prettyPurchases", new JSONArray());
    }

    /** One package's price for a number of its units (months or years), subjects and mentorship. */
    JSONObject plan(JSONObject p, int units, int subjects, boolean mentorship) throws JSONException {
        units = Math.max(1, units);
        boolean yearly = p.getString("unit").equals("year");
        int price = p.getInt("unitPrice") * units * Math.max(1, subjects) / pricing.getJSONArray("subjects").length()
                + (mentorship ? pricing.getInt("mentorshipPerMonth") * units * (yearly ? 12 : 1) : 0);
        return o("title", p.getString("title"), "id", p.getString("id"), "validity", units * (yearly ? 365 : 30) + " days", "oldPrice", String.valueOf(price * 3 / 2),
                "price", String.valueOf(price), "features", p.getJSONArray("features"), "allDurations", p.getJSONArray("durations"));
    }

    Object paymentPlan(User u, JSONObject r) throws JSONException {
        JSONObject p = null;
        for (JSONObject x : objs(pricing.getJSONArray("packages")))
            if (x.getString("id").equalsIgnoreCase(r.optString("package")) || x.getString("title").equalsIgnoreCase(r.optString("package"))) p = x;
        if (p == null) throw new HttpError(400, "Unknown package " + r.optString("package"));
        List<Integer> subjects = ints(r.optJSONArray("subjects"));
        JSONObject plan = plan(p, r.optInt("duration"), subjects.isEmpty() ? pricing.getJSONArray("subjects").length() : subjects.size(), r.optBoolean("mentorship"));
        int price = plan.getInt("price"), off = Math.min(u.credits, price);
        JSONArray offers = new JSONArray();
        if (off > 0) offers.put(o("title", "Referral credits", "description", new JSONArray().put(u.credits + " credits from referrals"), "price", String.valueOf(off)));
        JSONObject order = order(u, plan.getString("title") + ", " + plan.getString("validity"), price - off);
        return new JSONObject(order.toString()).put("credits", u.credits).put("name", u.name).put("username", u.phone).put("plan", o("title", plan.get("title"),
                "oldPrice", plan.get("price"), "price", String.valueOf(price - off), "validity", plan.get("validity"), "description", plan.get("features"), "offers", offers));
    }

    Object mentorshipPlans(User u) throws JSONException {
        JSONObject m = seed.getJSONObject("mentorship");
        List<String> transactions = new ArrayList<>();
        for (JSONObject order : u.orders.values())
            if (order.getBoolean("mentorship")) transactions.add(order.getString("orderId") + " · " + order.getString("item") + " · ₹" + order.getString("amount") + " · not paid");
        return o("plans", m.getJSONArray("plans"), "transactions", transactions, "fms", 0, "premium_mentorship", 0, "description", m.getString("description"));
    }

    Object purchaseMentorship(User u, String pkg) throws JSONException {
        for (JSONObject p : objs(seed.getJSONObject("mentorship").getJSONArray("plans")))
            if (p.getString("package").equals(pkg)) {
                return order(u, p.getString("title"), p.getInt("price")).put("mentorship", true);
            }
        throw new HttpError(400, "Unknown mentorship package " + pkg);
    }

    JSONObject order(User u, String item, int amount) throws JSONException {
        String id = "ORDER" + (++serial);
        JSONObject order = o("orderId", id, "item", item, "amount", String.valueOf(amount), "mid", settings.getString("merchantId"), "txnToken", hex(16),
                "callbackUrl", "https://api.example/app/users/paymentCallback?ORDER_ID=" + id, "mentorship", false, "created", now());
        u.orders.put(id, order);
        return order;
    }

    /** Always unpaid (status 2): no payment is ever received by the stand-in. */
    Object verifyPayment(User u, String orderId) throws JSONException {
        return o("status", 2, "txnId", "", "desc", u.orders.containsKey(orderId) ? "No payment was received for this order" : "Unknown order", "nextCallDate", "");
    }

    // attempts and marking

    Attempt attempt(JSONObject def, Attempt previous) {
        Attempt a = new Attempt();
        a.id = "attempt" + (++serial);
        a.def = def;
        a.started = now();
        a.number = previous == null ? 1 : previous.number + 1;
        return a;
    }

    /** Marks every question: 1 correct, 0 wrong, 4 partly correct, 2 seen but unanswered, 3 not seen. */
    void finish(Attempt a) throws JSONException {
        if (a.status != 2) return;
        int marks = 0, time = 0;
        for (String id : strs(a.def.getJSONArray("questions"))) {
            JSONObject q = questions.get(id), an = a.an.get(id);
            int grade = an == null ? 3 : grade(q, an.optJSONArray("selectedAnswer"));
            an = an(a.an, a.id, id).put("status", new JSONArray().put(grade));
            marks += grade == 1 ? q.getInt("marks") : grade == 0 ? -q.getInt("negative") : grade == 4 ? 1 : 0;
            for (int i = 0; i < an.getJSONArray("timer").length(); i++) time += an.getJSONArray("timer").optInt(i);
        }
        a.marks = marks;
        a.timeSpent = time > 0 ? time : (int) Math.min(now() - a.started, a.def.getInt("duration") * 60L);
        a.status = 1;
    }

    static int grade(JSONObject q, JSONArray selected) throws JSONException {
        JSONArray key = q.optJSONArray("answer");
        int type = q.getInt("qType");
        if (selected == null || selected.length() == 0 || key == null || key.length() == 0 || type == 8) return 2;
        if (type == 6) {
            int right = 0, wrong = 0, all = 0;
            for (int i = 0; i < key.length(); i++)
                for (int j = 0; j < key.getJSONArray(i).length(); j++) {
                    boolean k = key.getJSONArray(i).getBoolean(j), s = selected.optJSONArray(i) != null && selected.getJSONArray(i).optBoolean(j);
                    all += k ? 1 : 0;
                    right += k && s ? 1 : 0;
                    wrong += s && !k ? 1 : 0;
                }
            return right + wrong == 0 ? 2 : wrong > 0 ? 0 : right == all ? 1 : 4;
        }
        Set<String> keys = new TreeSet<>(strs(key)), chosen = new TreeSet<>();
        for (String s : strs(selected)) if (!s.trim().isEmpty()) chosen.add(s.trim());
        if (chosen.isEmpty()) return 2;
        if (type == 3) {
            try {
                return Double.parseDouble(chosen.iterator().next()) == Double.parseDouble(keys.iterator().next()) ? 1 : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (type == 2 && keys.containsAll(chosen) && !chosen.equals(keys)) return 4;
        return keys.equals(chosen) ? 1 : 0;
    }

    /** Copies an answer, a time and a palette flag from a request into a question's record. */
    static void record(JSONObject an, JSONObject r) throws JSONException {
        if (r.has("selectedAnswer")) an.put("selectedAnswer", r.get("selectedAnswer"));
        if (r.has("timer")) an.getJSONArray("timer").put(r.optInt("timer"));
        if (r.has("flag")) an.put("flag", r.optInt("flag"));
    }

    /** The record of question id in map, stored there; a new blank one if there is none yet. */
    static JSONObject an(Map<String, JSONObject> map, String owner, String id) {
        return map.computeIfAbsent(id, k -> view(map, owner, id));
    }

    /** The record of question id in map, or a blank one that is not stored. */
    static JSONObject view(Map<String, JSONObject> map, String owner, String id) {
        return map.containsKey(id) ? map.get(id) : o("_id", owner + ":" + id, "id", id, "star", 0, "doubt", 0, "remarks", "", "selectedAnswer", new JSONArray(),
                "timer", new JSONArray(), "status", new JSONArray(), "flag", 0);
    }

    JSONArray paperQuestions(User u, Attempt a) throws JSONException {
        JSONArray out = new JSONArray();
        for (String id : strs(a.def.getJSONArray("questions"))) {
            JSONObject an = view(a.an, a.id, id);
            // Star, doubt and remark belong to the question, not to the attempt: the user's own ones are shown.
            JSONObject mine = u.an.get(id);
            if (mine != null) for (String k : List.of("star", "doubt", "remarks")) an.put(k, mine.get(k));
            out.put(o("q", shown(u, questions.get(id)), "an", an, "marks", questions.get(id).getInt("marks")));
        }
        return out;
    }

    int remaining(Attempt a) throws JSONException {
        return a.status != 2 ? 0 : (int) Math.max(0, a.def.getInt("duration") * 60L - (now() - a.started));
    }

    int maxMarks(JSONObject def) throws JSONException {
        int max = 0;
        for (String id : strs(def.getJSONArray("questions"))) max += questions.get(id).getInt("marks");
        return max;
    }

    /** The chapter's questions that can be marked (all but subjective). */
    JSONArray gradable(JSONObject c) throws JSONException {
        JSONArray ids = new JSONArray();
        for (String id : strs(c.getJSONArray("questionIds"))) if (questions.get(id).getInt("qType") != 8) ids.put(id);
        return ids;
    }

    // small helpers

    static JSONObject child(JSONObject j, String key) throws JSONException {
        if (j.optJSONObject(key) == null) j.put(key, new JSONObject());
        return j.getJSONObject(key);
    }

    static int lastStatus(JSONObject an) {
        JSONArray s = an == null ? null : an.optJSONArray("status");
        return s == null || s.length() == 0 ? -1 : s.optInt(s.length() - 1);
    }

    int attempted(User u, Collection<String> ids) {
        return (int) ids.stream().filter(id -> lastStatus(u.an.get(id)) != -1).count();
    }

    int correct(User u, Collection<String> ids) {
        return (int) ids.stream().filter(id -> lastStatus(u.an.get(id)) == 1).count();
    }

    static int done(Collection<Attempt> attempts) {
        return (int) attempts.stream().filter(a -> a != null && a.status == 1).count();
    }

    List<Attempt> testAttempts(User u, int type) {
        return u.tests.values().stream().filter(a -> a.def.optInt("type") == type).toList();
    }

    List<Integer> allSubjects() throws JSONException {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject s : objs(seed.getJSONArray("subjects"))) ids.add(s.getInt("id"));
        return ids;
    }

    JSONObject question(String id) {
        JSONObject q = questions.get(id);
        if (q == null) throw new HttpError(404, "No question " + id);
        return q;
    }

    JSONObject chapter(String id) {
        JSONObject c = chapters.get(id);
        if (c == null) throw new HttpError(404, "No chapter " + id);
        return c;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    String nameOf(User u) {
        return u.name.isEmpty() ? u.phone : u.name;
    }

    static boolean invited(User u, String phone) {
        return u.invites.stream().anyMatch(i -> i.optString("phone").equals(phone));
    }

    /** Epoch seconds from java.time: Robolectric rewrites System.currentTimeMillis() in the classes it loads. */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String day(long seconds) {
        return LocalDate.ofEpochDay(seconds / 86400).format(DAY);
    }

    String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", random.nextInt(256)));
        return s.toString();
    }

    static List<JSONObject> filter(Collection<JSONObject> list, String key, Object value) {
        return list.stream().filter(j -> String.valueOf(j.opt(key)).equals(String.valueOf(value))).toList();
    }

    static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    static List<String> strs(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    static List<Integer> ints(JSONArray a) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optInt(i));
        return out;
    }

    /** A JSONObject from key, value pairs; collections become arrays. */
    static JSONObject o(Object... kv) {
        try {
            JSONObject j = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1] instanceof Collection<?> c ? new JSONArray(c) : kv[i + 1]);
            return j;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
