/*
 * Fetches an SMS verification code for one phone number in the background and checks user input
 * against the response. fetch sets loading, runs SmsApi.fetchSmsCode on the io scheduler and
 * handles the outcome on the main thread. There it clears loading, keeps or drops the response,
 * and reports either the code or the error text through messageSubject. verify depends on a
 * successful fetch: it throws while no response is stored, and otherwise mirrors the comparison
 * result into the verified flag.
 */
package com.obvavan.fatbook.viewmodel;

import android.databinding.ObservableBoolean;

import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.integration.SmsApi;
import com.obvavan.fatbook.apis.integration.SmsCodeRespVO;
import com.obvavan.fatbook.base.RxViewModel;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SmsVerifyViewModel extends RxViewModel {

    public final ObservableBoolean loading = new ObservableBoolean(false);

    public final ObservableBoolean verified = new ObservableBoolean(false);

    private String phone;

    SmsCodeRespVO smsCodeRespVO;

    public SmsVerifyViewModel(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the Disposable so the caller can cancel the request. If it is disposed before either
     * callback runs, loading stays true.
     */
    public Disposable fetch(String appSign) {
        loading.set(true);
        return SmsApi.fetchSmsCode(phone,appSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(smsCodeRespVO -> {
                    loading.set(false);
                    this.smsCodeRespVO = smsCodeRespVO;
                    // Only a non-empty code is published, but a response without one is still
                    // stored and used by verify.
                    if (!StringUtils.isNullOrEmpty(smsCodeRespVO.getSmsCode())){
                        messageSubject.onNext(smsCodeRespVO.getSmsCode());
                    }
                }, ex -> {
                    loading.set(false);
                    // Dropping the previous response makes a later verify throw instead of
                    // checking against a stale code.
                    this.smsCodeRespVO = null;
                    if (ex instanceof ApiError) {
                        messageSubject.onNext(ex.getMessage());
                    } else if (ex instanceof NetError) {
                        messageSubject.onNext(ex.getMessage());
                    } else {
                        messageSubject.onNext(ex.getMessage());
                    }
                });
    }

    public SmsCodeRespVO getSmsCodeRespVO() {
        return smsCodeRespVO;
    }

    /**
     * Returns the same value it writes into the observable verified field, so bindings and the
     * caller agree.
     */
    public boolean verify(String inputCode) throws Exception {
        if(this.smsCodeRespVO==null){
            throw new Exception("获取短信验证码失败");
        }
        boolean verified=this.smsCodeRespVO.verify(inputCode);

        this.verified.set(verified);

        return this.verified.get();
    }

}
