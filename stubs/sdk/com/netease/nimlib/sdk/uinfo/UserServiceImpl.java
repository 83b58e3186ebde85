// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.CompletedFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory profile store. The IM server that would hold the profiles is not here, so a test
 * stores them with putUserInfo; a fetch answers with the stored profiles of the named accounts.
 */
public class UserServiceImpl implements UserService {
    private static UserServiceImpl instance;

    private final Map<String, NimUserInfo> users = new LinkedHashMap<String, NimUserInfo>();

    public static synchronized UserServiceImpl getInstance() {
        if (instance == null) {
            instance = new UserServiceImpl();
        }
        return instance;
    }

    /**
     * Stores (or replaces) the profile of an account.
     */
    public synchronized void putUserInfo(final String account, final String name, final String avatar) {
        users.put(account, new NimUserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }
        });
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public synchronized List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<NimUserInfo>(users.values());
    }

    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<NimUserInfo>();
        for (String account : accounts) {
            NimUserInfo info = users.get(account);
            if (info != null) {
                result.add(info);
            }
        }
        return CompletedFuture.succeeded(result);
    }
}
