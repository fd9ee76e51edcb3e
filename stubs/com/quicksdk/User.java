// Stand-in for QuickSDK's User, a sign-in service that is not rebuilt. A login gives the account
// that a test or a run handed to setAccount, or none (a failed sign-in). logout and switchAccount
// stand for the SDK's account menu. The last role info and its create flag are kept for reading.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User INSTANCE = new User();
    private Listener listener;
    private UserInfo account;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    // The game's receiver of the SDK's results.
    public interface Listener {
        void onLogin(UserInfo userInfo);

        void onLogout();

        void onSwitchAccount(UserInfo userInfo);
    }

    public static User getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void login(Activity activity) {
        listener.onLogin(account);
    }

    public void logout() {
        listener.onLogout();
    }

    public void switchAccount() {
        listener.onSwitchAccount(account);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = createRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
