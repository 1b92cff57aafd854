package com.cydator.sdk.server.model;

/**
 * The service's answer to a token request: the encrypted token, the feature switches (1 is on)
 * and the URLs of the feature icons.
 */
public class GetTokenResultDto extends CheckTokenResultDto {
    /**
     * Null if the answer carries no data object. The inherited code says whether the request
     * succeeded.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Kept encrypted, exactly as received. Nothing here decodes it.
         */
        private String token;
        /**
         * The switches are ints, and 1 means on. A switch the answer leaves unset reads as 0.
         */
        private int speedSwitch;
        private int clicksSwitch;
        private int smallWindowSwitch;
        private int screenSwitch;
        private int toolsSwitch;
        private int publishSwitch;
        private boolean infiniteSpeed;
        private int speedBase;
        private int workerLimit;
        private String cocosScript;
        private String luaScript;
        private String pipConfig;
        private String titleIcon;
        private String speedTitleIcon;
        private String clicksTitleIcon;
        private String toolsTitleIcon;
        private String smallWindowTitleIcon;
        private String screenTitleIcon;

        public String getToken() {
            return token;
        }

        public int getSpeedSwitch() {
            return speedSwitch;
        }

        public int getClicksSwitch() {
            return clicksSwitch;
        }

        public int getSmallWindowSwitch() {
            return smallWindowSwitch;
        }

        public int getScreenSwitch() {
            return screenSwitch;
        }

        public int getToolsSwitch() {
            return toolsSwitch;
        }

        public int getPublishSwitch() {
            return publishSwitch;
        }

        public boolean isInfiniteSpeed() {
            return infiniteSpeed;
        }

        public int getSpeedBase() {
            return speedBase;
        }

        public int getWorkerLimit() {
            return workerLimit;
        }

        public String getCocosScript() {
            return cocosScript;
        }

        public String getLuaScript() {
            return luaScript;
        }

        public String getPipConfig() {
            return pipConfig;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public String getSpeedTitleIcon() {
            return speedTitleIcon;
        }

        public String getClicksTitleIcon() {
            return clicksTitleIcon;
        }

        public String getToolsTitleIcon() {
            return toolsTitleIcon;
        }

        public String getSmallWindowTitleIcon() {
            return smallWindowTitleIcon;
        }

        public String getScreenTitleIcon() {
            return screenTitleIcon;
        }
    }
}
