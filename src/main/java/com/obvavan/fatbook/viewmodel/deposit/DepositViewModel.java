/*
 * Drives the deposit screen by calling PayApi and reflecting each reply in bound ObservableFields
 * or starting a payment. Each public request method raises the inherited loadingSubject, runs its
 * PayApi call on the io scheduler and handles the reply on the main thread. Alipay goes through
 * PaymentManager, with payHandler handling messages 1 and 2. WeChat pay stores the app id in
 * ServerConfig and then starts WxPayManager. All five request methods share one error consumer,
 * which clears the loading flag and pushes the failure message to messageSubject, and callers own
 * the returned Disposable.
 */
package com.obvavan.fatbook.viewmodel.deposit;

import android.content.Context;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvavan.fatbook.alipay.PayResult;
import com.obvavan.fatbook.pay.PaymentManager;
import com.obvavan.fatbook.apis.ApiError;
import com.obvavan.fatbook.apis.NetError;
import com.obvavan.fatbook.apis.member.PayApi;
import com.obvavan.fatbook.apis.member.UserVO;
import com.obvavan.fatbook.apis.yajin.DepositVO;
import com.obvavan.fatbook.base.RxViewModel;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.event.AliPayEvent;
import com.obvavan.fatbook.wxpay.WxPayManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DepositViewModel extends RxViewModel {

    /**
     * Used for toasts and for building the payment managers.
     */
    public Context context;

    /**
     * Its deposit flag is set false after a successful refund application and true after an Alipay
     * result of 9000.
     */
    public UserVO user;

    /**
     * Last status loaded by depositStatus; null until that call succeeds.
     */
    public DepositVO deposit;

    /**
     * Starts as the currency sign alone; depositStatus appends the price to it.
     */
    public ObservableField<String> priceText = new ObservableField<>("￥");

    /**
     * Switches between the refund label and the pay label according to the loaded deposit state.
     */
    public ObservableField<String> depositButtonText = new ObservableField<>("充值缴纳");

    public ObservableField<Boolean> isDeposited = new ObservableField<>(false);

    /**
     * Set false once a refund application succeeds; nothing in this class sets it back to true.
     */
    public ObservableField<Boolean> canApply = new ObservableField<>(true);

    /**
     * Order number from alipayPrepay, kept so that message 2 on payHandler can place the order
     * with it.
     */
    String orderNo;

    public DepositViewModel(Context context,UserVO user) {
        this.context = context;
        this.user = user;
    }

    /**
     * Loads the deposit state; for example, a reply with isDeposit true and price 99 sets
     * isDeposited true, the button to the refund label and priceText to "￥99".
     */
    public Disposable depositStatus() {
        loadingSubject.onNext(true);
        return PayApi.depositStatus()
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(depositVO -> {
                                 loadingSubject.onNext(false);
                                 deposit = depositVO;
                                 isDeposited.set(depositVO.isDeposit());
                                 depositButtonText.set(depositVO.isDeposit()? "申请退款":"充值缴纳");
                                 priceText.set("￥"+depositVO.getDepositPrice());
                             }, createErrorConsumer());
    }

    /**
     * Only toggles the loading flag; the reply itself is ignored.
     */
    public Disposable test() {
        loadingSubject.onNext(true);
        return PayApi.test()
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(testVO -> {
                                 loadingSubject.onNext(false);
                             }, createErrorConsumer());
    }

    /**
     * A false reply only clears the loading flag; a true reply disables further applications,
     * shows a toast and marks the user as not deposited.
     */
    public Disposable refundDeposit() {
        loadingSubject.onNext(true);
        return PayApi.refundDeposit()
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(is -> {
                                 loadingSubject.onNext(false);
                                 if(is){
                                     canApply.set(false);
                                      Toast.makeText(context, "申请成功", Toast.LENGTH_SHORT).show();
                                      user.setDeposit(false);
                                 }
                             }, createErrorConsumer());
    }

    /**
     * Stores the order number before calling check, so a later message 2 reuses the same order.
     */
    public Disposable alipayPrepay() {
        loadingSubject.onNext(true);
        return PayApi.alipayPrepay()
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(orderNo -> {
                                 loadingSubject.onNext(false);
                                 this.orderNo = orderNo;
                                 PaymentManager.getInstance(context, "押金", this.orderNo, payHandler, "0.1").check();
                             }, createErrorConsumer());
    }

    public Disposable winxinPrepay() {
        loadingSubject.onNext(true);
        return PayApi.winxinPrepay()
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(payVO -> {
                         loadingSubject.onNext(false);
                         // The app id from the reply is stored globally in ServerConfig before the
                         // payment manager is built and started.
                         ServerConfig.wxAppId = payVO.getAppid();
                         WxPayManager.getInstance(context, "1","", "押金", "", payVO).doPay();
                     }, createErrorConsumer());
    }


    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the view model.
     */
    Handler payHandler = new Handler() {
        
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries the raw Alipay result string in msg.obj.
                case 1:
                {
                    // 获取交易结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 交易凭证
                    String resultInfo = payResult.getResult();
                    // 交易状态
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        //传递回调结果
                        EventBus.getDefault().post(new AliPayEvent());

                        // Only the 9000 branch changes the user; the 8000 branch and the failure
                        // branch show a toast and leave it untouched.
                        user.setDeposit(true);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(context, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                    break;
                // Places the order with the stored orderNo, so alipayPrepay must have succeeded
                // before this message arrives.
                case 2:
                    // 下单支付
                    PaymentManager.getInstance(context, "押金", orderNo, payHandler,"0.1").doOrder();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Shared error path: it clears the loading flag first so the indicator does not stay on, then
     * forwards the throwable's message to messageSubject whatever its type.
     */
    @NonNull
    private Consumer<Throwable> createErrorConsumer() {
        return e1 -> {

            loadingSubject.onNext(false);

            if (e1 instanceof ApiError) {
                messageSubject.onNext(e1.getMessage());
            } else if (e1 instanceof NetError) {
                messageSubject.onNext(e1.getMessage());
            } else {
                messageSubject.onNext(e1.getMessage());
            }
        };
    }

}
