package app.network.response;

/**
 * Backend URLs. Each is baseUrl followed by the endpoint's path.
 */
public class ApiEndpoints {
    public static final String baseUrl = "https://api.example/app/users/";

    public static final String PROFILE_URL = baseUrl + "updateGoal";
    public static final String PROFILE = baseUrl + "profile";
    public static final String PROFILE_ONBOARDING = baseUrl + "onboarding";
    public static final String UPDATE_PROFILE = baseUrl + "updateProfile";
    public static final String FCM_TOKEN = baseUrl + "fcmToken";
    public static final String UPDATE_FEATURE = baseUrl + "updateFeature";
    public static final String CHAPTER_CHALLENGE = baseUrl + "chapterChallenge";
    public static final String SUBMIT_CHAPTER_CHALLENGE = baseUrl + "submitChapterChallenge";
    public static final String CHAPTER_LIST = baseUrl + "chapterList";
    public static final String SYLLABUS_URL = baseUrl + "getSyllabus";
    public static final String referrerDetailsUrl = baseUrl + "referrerDetails";
    public static final String doubtUrl = baseUrl + "uploadDoubt";
    public static final String requestOtpUrl = baseUrl + "requestOtp";
    public static final String VERIFY_OTP_URL = baseUrl + "verifyOtp";
    public static final String referralInfoEndpoint = baseUrl + "referral";
    public static final String addReferralEndpoint = baseUrl + "addReferral";
    public static final String COOKIE_URL = baseUrl + "fetchCookie";
    public static final String VIDEO_SUBJECTS = baseUrl + "videoSubjects";
    public static final String EXTRA_PDFS = baseUrl + "extraPdfs";
    public static final String BLOGS = baseUrl + "blogs";
    public static final String DAILY_DOSE_LIST = baseUrl + "dailyDoseList";
    public static final String REPORTED_QUESTIONS = baseUrl + "reportedQuestions";
    public static final String submitMockTestUrl = baseUrl + "submitMockTest";
    public static final String updateQuestionUrl = baseUrl + "updateTestQuestion";
    public static final String previousPapersUrl = baseUrl + "previousPapers";
    public static final String MOCK_TEST = baseUrl + "mockTest";
    public static final String CUSTOM_MOCK_TEST = baseUrl + "customMockTest";
    public static final String MOCK_TEST_ANALYTICS = baseUrl + "mockTestAnalytics";
    public static final String SET_STRATEGY_LEVEL = baseUrl + "setStrategyLevel";
    public static final String MENTORSHIP_PLANS = baseUrl + "mentorshipPlans";
    public static final String PURCHASE_MENTORSHIP = baseUrl + "purchaseMentorship";
    public static final String PRICING_URL = baseUrl + "pricing";
    public static final String PAYMENT_PLAN = baseUrl + "paymentPlan";
    public static final String FETCH_MASTER_PLAN = baseUrl + "fetchMasterPlan";
    public static final String GENERATE_MASTER_PLAN = baseUrl + "generateMasterPlan";
    public static final String TASK = baseUrl + "task";
    public static final String ALL_TASKS = baseUrl + "allTasks";
    public static final String CURRENT_TASKS = baseUrl + "currentTasks";
    public static final String FEEDBACK = baseUrl + "feedback";
}
