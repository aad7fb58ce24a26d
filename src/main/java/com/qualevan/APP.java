package com.qualevan;

import android.app.Application;
import android.content.Context;

import com.qualevan.bean.login.UserInfo;
import com.qualevan.bean.main.Site;
import com.qualevan.contacts.ContactManager;
import com.qualevan.contacts.LoginAction;
import com.qualevan.contacts.LoginManager;
import com.qualevan.contacts.UserStore;
import com.qualevan.net.request.Loaders;
import com.qualevan.net.request.SiteCache;

/**
 * The application: a singleton that holds what the screens share.
 */
public class APP extends Application {
    private static APP instance;

    /** The logged-in user's data; also handed out as the user manager. */
    private UserStore userStore;
    private ContactManager contactManager;
    private LoginManager loginManager;
    private LoginAction loginAction;
    private Loaders loaders;
    private SiteCache siteCache;

    /** The site (分站) chosen on the home page. */
    private Site currentSite;
    /** The departure city chosen in a product list's filter; it wins over currentSite. */
    private Site startSite;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInfo.init(this);
        userStore = new UserStore();
        contactManager = new ContactManager();
        loginManager = new LoginManager(this, userStore, contactManager);
        loginAction = new LoginAction(this);
        loaders = new Loaders(this);
        siteCache = new SiteCache(loaders);
    }

    public static APP getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The logged-in user, or null. (The callers' getUser() cannot be declared here: Android's
     * ContextWrapper.getUser() returns a UserHandle.)
     */
    public UserInfo getUserInfo() {
        return userStore.getUser();
    }

    public UserStore getUserStore() {
        return userStore;
    }

    public UserStore getUserManager() {
        return userStore;
    }

    public LoginManager getLoginManager() {
        return loginManager;
    }

    public LoginAction getLoginAction() {
        return loginAction;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }

    public Loaders getLoaders() {
        return loaders;
    }

    public SiteCache getSiteCache() {
        return siteCache;
    }

    public void setCurrentSite(Site site) {
        currentSite = site;
    }

    /** The site (分站) chosen on the home page, or null before the site list is shown. */
    public Site getCurrentSite() {
        return currentSite;
    }

    public Site getStartSite() {
        return startSite;
    }

    public void setStartSite(Site site) {
        startSite = site;
    }

    /** Where the user departs from: the city picked in a list's filter, else the home site. */
    public Site getDepartCity() {
        return startSite != null ? startSite : currentSite;
    }
}
