/*
 * Builds the cloud-game endpoint URLs once, in a static initializer, by appending fixed paths to
 * CLOUD_BASE_URL. The final fields are computed at class initialization, so assigning the
 * non-final CLOUD_BASE_URL later leaves them unchanged.
 */
package com.lordalia.net;

import com.xy51.yts.stream.BuildConfig;

public class ApiConstant {

    public static String CLOUD_BASE_URL;
    /**
     * 启动游戏
     */
    public static final String CLOUD_START;
    /**
     * 初始化信息
     */
    public static final String INIT_CONFIG;
    /**
     * 排队人数
     */
    public static final String LOAD_GAME_QUEUE_URL;
    /**
     * 取消排队
     */
    public static final String EXIT_QUEUE;
    /**
     * 加载新用户配置
     */
    public static final String LOAD_NEW_GAME_USER_CONFIG;

    static {
        // BuildConfig.DEBUG is a compile-time flag, so the branch taken is fixed per build type.
        if (BuildConfig.DEBUG) {
            CLOUD_BASE_URL = "https://cloud.vendor.example/cloud-game-api/";
        } else {
            CLOUD_BASE_URL = "https://cloud.vendor.example/cloud-game-api/";
        }
        // The base string already ends in a slash, so each path is appended without one, e.g. base
        // plus startGame/queryAvailableInstance.
        CLOUD_START = CLOUD_BASE_URL + "startGame/queryAvailableInstance";

        INIT_CONFIG = CLOUD_BASE_URL + "gameConfig/getInitConfig";

        LOAD_GAME_QUEUE_URL = CLOUD_BASE_URL + "serverNumConfig/getServerNum";

        EXIT_QUEUE = CLOUD_BASE_URL + "startGame/cancelQueue";

        LOAD_NEW_GAME_USER_CONFIG = CLOUD_BASE_URL + "gameConfig/getNewUserConfig";
    }

}
