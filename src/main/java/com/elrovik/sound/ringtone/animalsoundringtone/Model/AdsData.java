package com.elrovik.sound.ringtone.animalsoundringtone.Model;

/**
 * One advertised app. Two entries are equal when they name the same package, so a list's
 * contains() finds an app that is already listed.
 */
public class AdsData {
    String appname;
    String packagename;
    String appicon;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdsData && String.valueOf(packagename).equals(((AdsData) o).packagename);
    }

    @Override
    public int hashCode() {
        return String.valueOf(packagename).hashCode();
    }
}
