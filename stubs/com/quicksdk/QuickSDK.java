// Stand-in for QuickSDK's QuickSDK: keeps the orientation it is told.
package com.quicksdk;

public class QuickSDK {
    private static final QuickSDK INSTANCE = new QuickSDK();
    private boolean landScape;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isLandScape() {
        return landScape;
    }
}
