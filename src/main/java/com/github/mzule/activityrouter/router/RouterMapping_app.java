package com.github.mzule.activityrouter.router;

/**
 * Fixed route table. Each entry pairs a path string with an Activity class and an ExtraTypes
 * instance, and hands all three to Routers.map. The class holds no fields, so everything it
 * contributes happens inside map().
 */
public final class RouterMapping_app {
    /**
     * Registers every route in the order the blocks appear. Each call to map() repeats all
     * registrations, since nothing here tracks whether it already ran. Every block sits in its own
     * braces. That lets the locals types, __key and __array be declared again in the next block;
     * without the braces the second declaration in the same method is a compile error.
     */
    public static final void map() {
        {
            // Every block builds a new ExtraTypes. Extra names set for one route therefore never
            // carry over into the next block's route.
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // Paths are bare segments joined by '/', with no leading slash or scheme. The entries
            // below keep this form.
            com.github.mzule.activityrouter.router.Routers.map("device/loveBonus", com.lanlerio.aqsh.ui.bonus.LoveBonusActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            // __key and __array start as null and are always assigned before use. They exist only
            // to turn a comma-separated list of extra names into the String[] the ExtraTypes
            // setters take.
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            __key="PARAM";
            // With no comma in the input, split returns a one-element array. "PARAM".split(",")
            // gives {"PARAM"}. A trailing comma adds nothing: "a,".split(",") gives {"a"}. An
            // empty middle entry is kept: "a,,b" gives {"a", "", "b"}.
            __array=__key.split(",");
            // Java string comparison is case-sensitive, so "PARAM" and "param" are different
            // names. Routes below use both spellings. A new name must match the case the receiving
            // side uses.
            types.setIntExtra(__array);
            // Both this call and the next pass the same ExtraTypes object, not copies. Any change
            // made to types after these calls is seen through both "device/clock" and
            // "device/takePills".
            com.github.mzule.activityrouter.router.Routers.map("device/clock", com.lanlerio.aqsh.ui.clock.ClockListActivity.class, null, types);
            // This path goes to the same Activity class and shares the int-extra list set just
            // above.
            com.github.mzule.activityrouter.router.Routers.map("device/takePills", com.lanlerio.aqsh.ui.clock.ClockListActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/clockSetting", com.lanlerio.aqsh.ui.clock.ClockSettingActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("correct", com.lanlerio.aqsh.ui.correct.activity.CorrectActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("locationCorrect", com.lanlerio.aqsh.ui.correct.activity.PositionCorrectActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/dnd", com.lanlerio.aqsh.ui.dnd.DndActivity1.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/findWatch", com.lanlerio.aqsh.ui.findwatch.FindWatchActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("forgotPwd", com.lanlerio.aqsh.ui.forgotpwd.ForgotPwdActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/friends", com.lanlerio.aqsh.ui.friends.FriendsActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/health", com.lanlerio.aqsh.ui.health.HealthActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/health/sleep_setting", com.lanlerio.aqsh.ui.health.sleep.SleepSettingActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/health/step_setting", com.lanlerio.aqsh.ui.health.step.StepSettingActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/health/step_target", com.lanlerio.aqsh.ui.health.step.StepTargetActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/iccid", com.lanlerio.aqsh.ui.iccid.IccidActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/onoff", com.lanlerio.aqsh.ui.onoff.OnOffActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/phoneBook", com.lanlerio.aqsh.ui.phonebook.PhoneBookActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // One int extra, named exactly "PARAM". Same single-name pattern as the "device/clock"
            // block.
            __key="PARAM";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("device/editPhoneBook", com.lanlerio.aqsh.ui.phonebook.PhoneBookEditActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/profile", com.lanlerio.aqsh.ui.profile.ProfileActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/removeCamera", com.lanlerio.aqsh.ui.remotecamera.RemoteCameraActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // One int extra, named exactly "PARAM".
            __key="PARAM";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("device/remoteShutdown", com.lanlerio.aqsh.ui.remoteshutdown.RemoteShutdownActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/schedule", com.lanlerio.aqsh.ui.schedule.ScheduleActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/schedule/detail", com.lanlerio.aqsh.ui.schedule.ScheduleDetailActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/scheduleTime", com.lanlerio.aqsh.ui.schedule.ScheduleTimeActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // This block sets two lists on one ExtraTypes, with a different name in each. "param2"
            // goes to the int list and "param" to the boolean list.
            __key="param2";
            __array=__key.split(",");
            // The array passed here is not affected when __array is reassigned two lines later.
            // The setter already received a reference to this first array, and assigning the local
            // variable only changes what the variable points to.
            types.setIntExtra(__array);
            // __key is reused for the boolean list. After the split below, __array holds
            // {"param"}, a new array separate from the {"param2"} array already handed to
            // setIntExtra.
            __key="param";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/authentication", com.lanlerio.aqsh.ui.security.activity.AuthenticationActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/passModifyPwd", com.lanlerio.aqsh.ui.security.activity.ModifyPwdByEmailActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Two names in one string: "param,param2".split(",") gives {"param", "param2"}. Both
            // are passed together in a single setBooleanExtra call.
            __key="param,param2";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/center", com.lanlerio.aqsh.ui.security.activity.SecurityCenterActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // "param" goes to the int list here. In the "security/authentication" and
            // "security/validate" blocks the same name goes to the boolean list. Each block has
            // its own ExtraTypes, so these assignments do not conflict.
            __key="param";
            __array=__key.split(",");
            types.setIntExtra(__array);
            // Splits into {"param2", "param3"}, both boolean, while "param" above is int.
            __key="param2,param3";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/set", com.lanlerio.aqsh.ui.security.activity.SecurityQuestionActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Same split as "security/authentication": "param2" as int and "param" as boolean, set
            // in that order.
            __key="param2";
            __array=__key.split(",");
            types.setIntExtra(__array);
            __key="param";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/validate", com.lanlerio.aqsh.ui.security.activity.ValidateActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            __key="param";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/modifyPwdValidate", com.lanlerio.aqsh.ui.security.activity.ValidateByEmailActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            __key="param";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/modifyPwdAuthentication", com.lanlerio.aqsh.ui.security.activity.ValidateSecurityQuestionActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/smsSetting", com.lanlerio.aqsh.ui.sms.SMSActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // "device/sos" is registered here with SOSActivity and again in the HomeActivity block
            // with a separate ExtraTypes. The two calls run in the order they appear in map(). How
            // Routers.map treats a path given twice decides which target is used.
            com.github.mzule.activityrouter.router.Routers.map("device/sos", com.lanlerio.aqsh.ui.sos.SOSActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/toggleSetting", com.lanlerio.aqsh.ui.switchs.SwitchsActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // "device/workmode" is also passed to Routers.map in the HomeActivity block, with
            // HomeActivity and a boolean "param" extra. This call runs first.
            com.github.mzule.activityrouter.router.Routers.map("device/workmode", com.lanlerio.aqsh.ui.workmode.WorkModeActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // Path under "security/" but targets a class outside the ui and widgetone packages
            // used by most routes. The path string alone does not tell where the Activity lives.
            com.github.mzule.activityrouter.router.Routers.map("security/createVideoChatRoom", com.lanlerio.im.activities.DialActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // "security/bindingDeviceRY" is passed to Routers.map here and again in the next block
            // with a different Activity class. Each call gets its own ExtraTypes. The call in this
            // block runs first.
            com.github.mzule.activityrouter.router.Routers.map("security/bindingDeviceRY", com.lanlerio.im.activities.VideoChatActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // Second registration of "security/bindingDeviceRY". Same path as the block above,
            // different target class.
            com.github.mzule.activityrouter.router.Routers.map("security/bindingDeviceRY", com.lanlerio.im.activities.VideoGroupChatActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // From here on, targets come from the org.sytavik.wbpalmstar.widgetone.uexaaagg10001
            // packages. The routing pattern stays the same.
            com.github.mzule.activityrouter.router.Routers.map("account/about", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AboutActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/accountLogin", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountLoginActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/setting", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AccountSettingActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/adddynamicaddress", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AddDynamicAddressActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("advice", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AdviceActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/allcirclemall", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ALLCircleActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/evaluation", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AllEvaluationActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("area", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AreaActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/articledetails", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ArticleDetailsActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("author/device", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.AuthorDeviceInfoActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("babyContacts", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.BabyContactsActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // "param4" is int and "param" is boolean. No route in this file uses param2 or param3
            // alongside them.
            __key="param4";
            __array=__key.split(",");
            types.setIntExtra(__array);
            __key="param";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("device/chat", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ChatActivity2.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/circle_dynamic", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.CircleDynamicActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/minecircleinfo", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.CircleMineActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/collection", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.CollectionActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/commentMall", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.CommentActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("contact/service", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ContactServiceActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("connectUs", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.CustomerServiceActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("deviceList", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DeviceListActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/dynamiccommentmore", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DynamicCommentMoreActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            __key="param";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/circledynamicdetails", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.DynamicDetailsActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/fansMall", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.FansCenternActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Upper-case names "PARAM2" and "PARAM3", both boolean. They are distinct from the
            // lower-case "param2"/"param3" used by the security routes.
            __key="PARAM2,PARAM3";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("account/forgotpwdvcode", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ForgotPwdActivity2.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("guide", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.GuideActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("common/help", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HelpActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // One boolean "param" list serves all eight paths below.
            __key="param";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            // All eight paths in this block share one ExtraTypes instance. A change to types made
            // after these calls reaches every one of them.
            com.github.mzule.activityrouter.router.Routers.map("home", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
            com.github.mzule.activityrouter.router.Routers.map("home/map", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
            // Second appearance of "device/sos" in map(). This one targets HomeActivity and
            // carries the boolean "param" extra. The earlier call gave SOSActivity with no extra
            // names set.
            com.github.mzule.activityrouter.router.Routers.map("device/sos", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
            com.github.mzule.activityrouter.router.Routers.map("home/parenting", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
            // Second appearance of "device/workmode". This one targets HomeActivity, while the
            // earlier call gave WorkModeActivity.
            com.github.mzule.activityrouter.router.Routers.map("device/workmode", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
            com.github.mzule.activityrouter.router.Routers.map("home/eduCircle", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
            com.github.mzule.activityrouter.router.Routers.map("home/eduArticle", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
            com.github.mzule.activityrouter.router.Routers.map("home/qzjHome", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("interest/hobby", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.InterestHobbyActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Splits into {"CHECK_NOTICE_INFO", "CHECK_AUTO_LOGIN"}, both boolean.
            __key="CHECK_NOTICE_INFO,CHECK_AUTO_LOGIN";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("loginByAccount", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LoginActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Same two boolean names as the "loginByAccount" block, but set on a separate
            // ExtraTypes. Changing one route's list does not change the other's.
            __key="CHECK_NOTICE_INFO,CHECK_AUTO_LOGIN";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("login", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.LoginActivity2.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("message/center", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.MessageCenterActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/modifyAccount", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ModifyAccountActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/modifyPassword", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ModifyPwdActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            __key="PARAM";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/fanattion", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.MyFansAndAttentionActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/notification", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.NotificationSettingActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/babyinfo", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Boolean "param" for a class in the "old" subpackage. The path stays under
            // "security/" like the non-old routes.
            __key="param";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/connentcloseintent", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.ConnentCloseInternActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/personalDesc", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PersonalDescActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // "param" is int here, while "account/wechatBind2" below uses "PARAM" as boolean. Case
            // and type both differ between these account routes.
            __key="param";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("account/personal", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.PersonalInfoActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/qrCode", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.QrDetailActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("common/problems", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.QuestionActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("questionHelp", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.QuestionAndHelpActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("signUpCause", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ReceiverNotCodeActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/releasedynamic", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ReleaseDynamicActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("remote/record", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RemoterecordAqshActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/searchindex", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SearchIndexActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/security", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SecurityActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/circleinfo", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SelectCircleActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("set/pb", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SetPbActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("signUp", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SignUpActivity2.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/signUpSuccess", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SignUpSuccessActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // The extra name here is "KEY_MAX_LENGTH", declared as int. Unlike the generic PARAM
            // names, this name describes its value.
            __key="KEY_MAX_LENGTH";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("setting/singleText", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SingleTextActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("sos/affection", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SosAffectionActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            __key="PARAM";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("security/systemfeedback", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SystemOrFeedbackActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/tagsearch", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TagSearchActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("security/topictag", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TopicTagActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/trail", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.TrailActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("setting/video", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.VoiceSettingActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("webView", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WebViewActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Upper-case "PARAM", boolean. Several device and security routes use the same
            // spelling as an int extra.
            __key="PARAM";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("account/wechatBind2", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WeChatBind2Activity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // "PARAM2" is int here, while the "account/forgotpwdvcode" route declares "PARAM2" as
            // boolean. Each route's ExtraTypes is separate, so the same name can carry different
            // types on different paths.
            __key="PARAM2";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("account/wechatBind3", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WeChatBind3Activity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/wechatBind", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WeChatBindActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/wechatBindSuccess", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WeChatBindSuccessActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("account/wechatLogin", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WeChatLoginActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/wifi", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.WifiActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // Mixed case in one list: {"PARAM2", "param3"}. Both are boolean and are matched
            // exactly as written.
            __key="PARAM2,param3";
            __array=__key.split(",");
            types.setBooleanExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("device/bind", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind.BindDeviceActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            // "PARAM" as int, same as "device/relation" below. Each block still builds its own
            // ExtraTypes.
            __key="PARAM";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("device/bindSuccess", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind.BindSuccessActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            com.github.mzule.activityrouter.router.Routers.map("device/babyInfo", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info.DeviceInfoActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            String __key = null;
            String[] __array = null;
            types.setTransfer(null);
            __key="PARAM";
            __array=__key.split(",");
            types.setIntExtra(__array);
            com.github.mzule.activityrouter.router.Routers.map("device/relation", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation.RelationActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // Target class sits directly in the uexaaagg10001 package rather than a subpackage.
            // Only the class reference changes, not the pattern.
            com.github.mzule.activityrouter.router.Routers.map("account/manager", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FamilyMemberActivity.class, null, types);
        }
        
        {
            com.github.mzule.activityrouter.router.ExtraTypes types = new com.github.mzule.activityrouter.router.ExtraTypes();
            types.setTransfer(null);
            // Last registration in map(). A route added after this block runs after every call
            // above.
            com.github.mzule.activityrouter.router.Routers.map("nightmode", org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.nightmode.NightModeActivity.class, null, types);
        }
        
    }
}
