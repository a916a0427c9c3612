package com.jalsafen.padvish.utilities;

import android.app.Application;

import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableMaybeObserver;

/**
 * The settings read for a WIPE command: the device is wiped only when the wipe option of the
 * first settings row is on.
 */
public final class AntiTheftUtilities$2 extends DisposableMaybeObserver<List<AntiTheftSettingEntity>> {
    public final AntiTheftUtilities utilities;
    public final Application application;
    public final String senderNum;

    public AntiTheftUtilities$2(AntiTheftUtilities utilities, Application application, String senderNum) {
        this.utilities = utilities;
        this.application = application;
        this.senderNum = senderNum;
    }

    @Override
    public void onSuccess(List<AntiTheftSettingEntity> list) {
        if (!list.isEmpty() && list.get(0).wipeStatus) {
            utilities.devicePolicyManager.wipeData(0);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
