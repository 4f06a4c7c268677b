/*
 * Handles the submit button of the screen that adds or edits a family phone book entry for the
 * app's current device. submitAction reads the nickname and number from the view and rejects bad
 * input with a short message. It then decides whether a head image file and upload time are sent.
 * It calls the SDK's modify call when the entry already has a positive snum, or the add call
 * otherwise. On a success status the entry takes the new values and is saved locally. It is then
 * returned to the calling activity under KEY_FAMILY_NUM before the screen closes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.TelBookX;
import com.lanlerio.model.module.TelBookXModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.AddTelBookXInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.io.File;
import java.net.URISyntaxException;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.FamilyNumOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.IEditFamilyNumOldView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditFamilyNumOldAction extends BaseAction<IEditFamilyNumOldView> {

    public EditFamilyNumOldAction(IEditFamilyNumOldView editFamilyNumOldView) {
        super(editFamilyNumOldView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every click on the view's ok button runs submitAction.
        registerOnClickListener(mView.getOk(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAction();
            }
        });
    }

    private void submitAction(){
        final TelBookX telBookX;
        String nickname= mView.getEtNickname().getText().toString();
        String phone = mView.getEtTelBook().getText().toString();

        // The checks run in order; the first failure shows its message and returns before any
        // network call or loading message.
        if(TextUtils.isEmpty(nickname)){
            mView.showShortMessage(R.string.no_empty);
            return ;
        }
        if(TextUtils.isEmpty(phone)){
            mView.showShortMessage(R.string.no_empty);
            return ;
        }
        // Up to 14 characters are accepted; a 15 character nickname shows nickname_hint.
        if(nickname.length()>14){
            mView.showShortMessage(R.string.nickname_hint);
            return ;
        }

        // The nickname has at least one character here, so both substrings are in range. " Bob"
        // and "Bob " show no_space_trim, while inner spaces such as "Bo b" pass.
        if(" ".equals(nickname.substring(0, 1))||" ".equals(nickname.substring(nickname.length()-1))){
            mView.showShortMessage(R.string.no_space_trim);
            return;
        }

        // The length must be 2 to 19, so "1" or a 20 character number is rejected before the
        // format check.
        if(phone.length()>19 || phone.length()<2){
            mView.showShortMessage(R.string.phone_hint);
            return ;
        }

        if(!StringUtils.verifyPhoneNumber(phone)){
            mView.showShortMessage(R.string.phone_format_error);
            return ;
        }

        // A positive snum on this entry marks an existing book entry to modify; zero or less means
        // a new one.
        telBookX = mView.getTelBookX();

        Device device = mView.getApp().getCurrentDevice();

        String updatedHeadImgPath = mView.getUpdatedHeadImgPath();

        File file;
        String loge_time;
        // With no new image, an existing entry sends neither file nor time, and a new entry sends
        // no file but the current time in milliseconds. With a new image, an existing entry whose
        // local path equals it sends neither, and any other case sends the scaled file with the
        // current time.
        if (TextUtils.isEmpty(updatedHeadImgPath)) {
            if(telBookX.snum > 0 && !TextUtils.isEmpty(updatedHeadImgPath)){
                loge_time = String.valueOf(System.currentTimeMillis());
                file = null;
            }else if(telBookX.snum > 0){
                file = null;
                loge_time = null;
            }else{
                loge_time = String.valueOf(System.currentTimeMillis());
                file = null;
            }
        }else{
            if(telBookX.snum > 0 && updatedHeadImgPath.equals(telBookX.local)){
                file = null;
                loge_time = null;
            }else{
                // The File is created before the try, so if scaleFile throws URISyntaxException,
                // file still refers to the unscaled image while loge_time is null.
                file = new File(updatedHeadImgPath);
                try {
                    // The second argument works out to 10 * 1024 = 10240.
                    file = FileUtils.scaleFile(file, 10 * 1024L);
                    loge_time =  String.valueOf(System.currentTimeMillis());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    LogUtils.log("----------uri错误---------");
                    loge_time = null;
                }
            }
        }
        Observable<AddTelBookXInfoResponse> add = null;
        // Both calls get the same device ids, number, nickname, file and time; only modify also
        // takes snum.
        if(telBookX.snum>0){
            add = SecuritySDK.modTelbookXInfo(
                            device.did,
                            device.didId,
                            telBookX.snum,
                            phone,
                            nickname,
                            file,
                            loge_time
                    );
        }else{
            add = SecuritySDK.addTelbookXInfo(
                            device.did,
                            device.didId,
                            phone,
                            nickname,
                            file,
                            loge_time);
        }
        mView.showLoadingMsg();

         // Final copies let the map function below read the values chosen above.
         final String finalLoge_time = loge_time;
         final File finalFile = file;
         registerSubscription("submitAction",
                add.subscribeOn(Schedulers.io()).map(new Func1<AddTelBookXInfoResponse, AddTelBookXInfoResponse>() {
                    @Override
                    public AddTelBookXInfoResponse call(AddTelBookXInfoResponse addTelBookXInfoResponse) {

                        // On success upload_time is always set to the chosen time, possibly null,
                        // and local is set only when a file was sent.
                        if(addTelBookXInfoResponse.status==ResponseConfig.STATUS_SUCCESS){
                            if (finalFile!=null){
                                telBookX.local = finalFile.getAbsolutePath();
                                telBookX.upload_time = finalLoge_time;
                            }else {
                                telBookX.upload_time = finalLoge_time;
                            }
                            if(telBookX.snum>0){
                                LogUtils.log("----------修改成功--------");
                                if(finalFile!=null){
                                    telBookX.local = finalFile.getAbsolutePath();
                                }
                            }else{
                                LogUtils.log("----------添加成功--------");
                                // A new entry takes the snum assigned by the server, so a later
                                // edit of it goes through modTelbookXInfo.
                                telBookX.snum = addTelBookXInfoResponse.snum;
                            }
                            telBookX.name = nickname;
                            telBookX.tel = phone;
                            TelBookXModule telBookXModule = new TelBookXModule();
                            // The updated entry is inserted or updated in the local phone book
                            // store.
                            telBookXModule.insertOrUpdate(telBookX);
                        }
                        return addTelBookXInfoResponse;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<AddTelBookXInfoResponse>() {
                    @Override
                    public void onNext(AddTelBookXInfoResponse addTelBookXInfoResponse) {
                        super.onNext(addTelBookXInfoResponse);
                        // The server's message is shown for any status; only a success status
                        // returns a result and closes the screen.
                        mView.showShortMessage(addTelBookXInfoResponse.message);
                        if(addTelBookXInfoResponse.status==ResponseConfig.STATUS_SUCCESS){
                            AppCompatActivity activity = mView.getRxActivity();
                            Intent intent = new Intent(mView.getContext(), FamilyNumOldActivity.class);
                            intent.putExtra("KEY_FAMILY_NUM", telBookX);
                            // The intent carries the updated entry back as the RESULT_OK result of
                            // the activity that opened this screen.
                            activity.setResult(Activity.RESULT_OK,intent);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.log(throwable);
                        // Showing the message also closes the loading dialog.
                        mView.showShortMessage(R.string.no_net_connected);
                    }
                })
        );

    }
}
