package settings;

/**
 * 运行期设置
 */
public class AppSettings {
    /** 用户是否已给过好评（启动页从 userinfo 读入） */
    public static boolean isGiveHaoping = false;
}
