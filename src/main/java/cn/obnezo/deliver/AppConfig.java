package cn.obnezo.deliver;

/**
 * The type App config.
 */
public class AppConfig {
    /**
     * The constant TAG.
     */
    private static final String TAG = AppConfig.class.getSimpleName();


    /**
     * The constant LOG_SHOW.
     */
    public static boolean LOG_SHOW = false;
    /**
     * The constant ANALYTICS.
     */
    public static boolean ANALYTICS = true;

    /**
     * The constant PAGE_NUMBER.
     */
    public static int PAGE_NUMBER = 10;
}
