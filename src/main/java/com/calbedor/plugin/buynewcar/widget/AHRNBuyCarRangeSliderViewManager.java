/*
 * Exposes the slider to React Native JS. The startValue and endValue props store values in the
 * view's RNData and apply them through setValue only once the config prop has set isConfig; config
 * then applies whatever values were stored, so props may arrive in any order. The range listener
 * forwards user changes as onRangeChanged, throttled on the view's main-thread handler, and sends
 * onSelectedEnd 100 ms after a touch ends; both are declared as bubbling events. The left and
 * right commands reuse the prop setters, which keeps stored and shown values in step.
 */
package com.calbedor.plugin.buynewcar.widget;

import android.util.Log;

import com.calbedor.mainlib.business.reactnative.base.core.AHBaseSimpleViewManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AHRNBuyCarRangeSliderViewManager extends AHBaseSimpleViewManager<AHRNBuyCarRangeSliderView> {
    public AHRNBuyCarRangeSliderViewManager(ReactInstanceManager reactInstanceManager) {
        super(reactInstanceManager);
    }

    @Override
    public String getName() {
        // Name under which React Native finds this view manager.
        return "AHRNBuyCarRangeSliderView";
    }


    @Override
    protected AHRNBuyCarRangeSliderView createViewInstance(ThemedReactContext reactContext) {
        Log.d("AHRNBuyCarRange","createViewInstance");
        // A null context gives no view at all.
        if(reactContext!=null) {
            getModuleName();
            final AHRNBuyCarRangeSliderView ahrnRangeSeekBar = new AHRNBuyCarRangeSliderView(reactContext);
            ahrnRangeSeekBar.setProgressHintMode(0);
            ahrnRangeSeekBar.setShowRightHint(true);
            ahrnRangeSeekBar.setShowLeftHint(true);
            // The thumb size is 30 dp, converted to pixels by the view's dp2px.
            ahrnRangeSeekBar.setThumbSize(ahrnRangeSeekBar.dp2px(30));
            // The listener closes over ahrnRangeSeekBar and keeps all per-view state in its
            // RNData, so each view instance throttles on its own.
            ahrnRangeSeekBar.setOnRangeChangedListener(new RangeSeekBarV2.OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBarV2 view, float leftValue, float rightValue, boolean isFromUser) {
                    // Values inside the reserve segment after the last mark are rounded up by one
                    if(ahrnRangeSeekBar.getValueArray()!=null){
                        // The last slot of the value array is the last mark plus reserve, set in
                        // config, so length-2 is the last real mark. Config only sets arrays of
                        // length 2 or more. Example: marks ending 50 with reserve 1 give an array
                        // ending 50, 51, so lastMarkValue is 50.
                        float lastMarkValue=ahrnRangeSeekBar.getValueArray()[ahrnRangeSeekBar.getValueArray().length-2];
                        // Example with lastMarkValue 50 and reserve 3: rightValue 51.5 passes both
                        // checks and becomes 52.5, stored as 52. A value of 50.05 fails the 0.1
                        // margin, and 53 is not below 50 + 3, so neither of those changes.
                        if(rightValue>lastMarkValue+0.1&&rightValue<ahrnRangeSeekBar.getReserveValue()+lastMarkValue){
                            rightValue=rightValue+1;
                        }
                        if(leftValue>lastMarkValue+0.1&&leftValue<ahrnRangeSeekBar.getReserveValue()+lastMarkValue){
                            leftValue=leftValue+1;
                        }
                    }
                    // Stored for every change, from the user or from code, so onSelectedEnd can
                    // report the latest values; the casts drop any fraction.
                    ahrnRangeSeekBar.mRNData.nowEndValue=(int)rightValue;
                    ahrnRangeSeekBar.mRNData.nowStartValue=(int)leftValue;
                    // Only changes from touch reach JS; setValue calls from props and commands
                    // raise no onRangeChanged event.
                    if (isFromUser){
                        postRangeChanged(view,(int)leftValue,(int)rightValue);

                    }
                }
                // Builds the event runnable with the values captured now and hands it to the
                // view's shared handler.
                private void postRangeChanged(RangeSeekBarV2 view, final int leftValue, final int rightValue){
                    Runnable r= new Runnable() {
                        @Override
                        public void run() {
                            WritableMap event = Arguments.createMap();
                            event.putInt("startValue", leftValue);
                            // In single mode both keys carry the left value.
                            if(view.getSeekBarMode()==RangeSeekBarV2.SEEK_BAR_MODE_SINGLE){
                                event.putInt("endValue", leftValue);
                            }else{
                                event.putInt("endValue", rightValue);
                            }
                            // The cast holds because createViewInstance builds the view with a
                            // ThemedReactContext, which is a ReactContext.
                            ReactContext reactContext = (ReactContext) ahrnRangeSeekBar.getContext();
                            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                                    ahrnRangeSeekBar.getId(),
                                    "onRangeChanged",
                                    event
                            );
                            Log.d("ReactNativeJS", "回调的原生值是:" + leftValue+"-"+rightValue);
                            // Time of the last event sent, read by the throttle check below.
                            ahrnRangeSeekBar.mRNData.lastOnRangeChangedTime=System.currentTimeMillis();
                        }
                    };
                    Log.d("ReactNativeJS", "原生值是:" + leftValue+"-"+rightValue);
                    // Keep only the latest change and send at most one event per 100 ms
                    ahrnRangeSeekBar.mRNData.handler.removeCallbacksAndMessages(null);
                    // Example: if the last event went out 40 ms ago, this one runs after 100 ms;
                    // if it went out 150 ms ago, this one is posted at once.
                    if(System.currentTimeMillis()-ahrnRangeSeekBar.mRNData.lastOnRangeChangedTime<100){
                        ahrnRangeSeekBar.mRNData.handler.postDelayed(r,100);
                    }else{
                        ahrnRangeSeekBar.mRNData.handler.post(r);
                    }
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBarV2 view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBarV2 view, boolean isLeft) {
                    // Runs after 100 ms and reads the now fields at run time, so it reports values
                    // from any change handled in between. A later user change clears this runnable
                    // from the shared handler before it runs.
                    ahrnRangeSeekBar.mRNData.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WritableMap event = Arguments.createMap();
                            // In single mode endValue repeats the start value.
                            if(view.getSeekBarMode()==RangeSeekBarV2.SEEK_BAR_MODE_SINGLE){
                                event.putInt("endValue", ahrnRangeSeekBar.mRNData.nowStartValue);
                            }else{
                                event.putInt("endValue", ahrnRangeSeekBar.mRNData.nowEndValue);
                            }
                            event.putInt("startValue", ahrnRangeSeekBar.mRNData.nowStartValue);
                            ReactContext reactContext = (ReactContext) ahrnRangeSeekBar.getContext();
                            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                                    ahrnRangeSeekBar.getId(),
                                    "onSelectedEnd",
                                    event
                            );
                            Log.d("ReactNativeJS", "结束回调的原生值是:" + ahrnRangeSeekBar.mRNData.nowStartValue+"-"+ahrnRangeSeekBar.mRNData.nowEndValue);
                        }
                    },100);
                }
            });
            return ahrnRangeSeekBar;
        }else{
            return null;
        }
    }


    /**
     * Prop setter that always stores the value but moves the thumbs only after config has run. In
     * range mode it pairs with the stored mEndValue, which is still -1 if endValue has not
     * arrived.
     */
    @ReactProp(name = "startValue")
    public void startValue(AHRNBuyCarRangeSliderView ahrnRangeSeekBar,int startValue){
        Log.d("AHRNBuyCarRange","startValue："+startValue);
        ahrnRangeSeekBar.mRNData.mStartValue=startValue;
        if(ahrnRangeSeekBar.mRNData.isConfig) {
            if(ahrnRangeSeekBar.getSeekBarMode()==RangeSeekBarV2.SEEK_BAR_MODE_SINGLE){
                ahrnRangeSeekBar.setValue(startValue,startValue);
            }else{
                ahrnRangeSeekBar.setValue(startValue, ahrnRangeSeekBar.mRNData.mEndValue);
            }
        }
    }
    /**
     * Mirror of startValue: in single mode the end value sets both thumbs; otherwise it pairs with
     * the stored mStartValue.
     */
    @ReactProp(name = "endValue")
    public void endValue(AHRNBuyCarRangeSliderView ahrnRangeSeekBar,int endValue){
        Log.d("AHRNBuyCarRange","endValue："+endValue);
        ahrnRangeSeekBar.mRNData.mEndValue=endValue;
        if(ahrnRangeSeekBar.mRNData.isConfig) {
            if(ahrnRangeSeekBar.getSeekBarMode()==RangeSeekBarV2.SEEK_BAR_MODE_SINGLE){
                ahrnRangeSeekBar.setValue(endValue,endValue);
            }else{
                ahrnRangeSeekBar.setValue(ahrnRangeSeekBar.mRNData.mStartValue, endValue);
            }
        }
    }

    @ReactProp(name = "config")
    public void config(AHRNBuyCarRangeSliderView ahrnRangeSeekBar,ReadableMap data){
        Log.d("AHRNBuyCarRange","config：");
        // Set first so that startValue and endValue updates arriving after this call move the
        // thumbs straight away.
        ahrnRangeSeekBar.mRNData.isConfig = true;
        if(data.hasKey("seekBarMode")){
            // Values other than 0 or 1 are ignored and the current mode is kept.
            int seekBarMode=data.getInt("seekBarMode");
            // JS modes 0/1 map to native modes 1/2
            if (seekBarMode==0||seekBarMode==1){
                ahrnRangeSeekBar.setSeekBarMode(seekBarMode+1);
            }
        }
        // Starts at 1. Single mode accepts any given reserve, even zero or negative, while range
        // mode raises non-positive values to 1.
        int reserve=1;
        if(data.hasKey("reserve")){
            reserve=data.getInt("reserve");
            if(ahrnRangeSeekBar.getSeekBarMode()==RangeSeekBarV2.SEEK_BAR_MODE_SINGLE){
                ahrnRangeSeekBar.setReserveValue(reserve);
            }else{
                if(reserve<=0){
                    reserve=1;
                }
                ahrnRangeSeekBar.setReserveValue(reserve);
            }
        }else{
            // Without a reserve key the view's reserve is 1.
            ahrnRangeSeekBar.setReserveValue(1f);
        }
        // For n input values, values gets n + 1 slots. The labels are an empty string, the values
        // from index 1 to n - 1, then another empty string, so both have n + 1 entries. Example:
        // input 0, 10, 20 with reserve 5 gives values 0, 10, 20, 25 and labels empty, 10, 20,
        // empty.
        if(data.hasKey("valueArray")){
            ReadableArray readableArray=data.getArray("valueArray");
            float[] values=null;
            ArrayList<String> showTextArray=new ArrayList<>();
            showTextArray.add("");
            // A null or empty array leaves values null, so neither labels nor values are set.
            if(readableArray!=null&&readableArray.size()>0) {
                values=new float[readableArray.size()+1];
                for (int i = 0; i < readableArray.size(); i++) {
                    values[i]=readableArray.getInt(i);
                    if(i!=0){
                        showTextArray.add(String.valueOf((int) values[i]));
                    }
                }
            }
            showTextArray.add("");
            // Once values is non-null it has at least 2 slots. Labels and values are applied only
            // when a reserve key is given.
            if(values!=null&&values.length>1){
                if(data.hasKey("reserve")) {
                    // Extra trailing slot marks the end of the reserve segment
                    values[values.length - 1] = values[values.length - 2] + reserve;
                    ahrnRangeSeekBar.setTextArray(showTextArray.toArray(new String[showTextArray.size()]));
                    ahrnRangeSeekBar.setValueArray(values);
                }
            }

        }
        // The range changes only when both min and max are present.
        if(data.hasKey("max")&&data.hasKey("min")){
            int max=data.getInt("max");
            int min=data.getInt("min");
            ahrnRangeSeekBar.setRange(min,max);
        }
        // Applies props stored before config. In single mode the end value, or 0 if unset, sets
        // both thumbs; in range mode an unset start becomes 0 and an unset end becomes 99.
        if(ahrnRangeSeekBar.getSeekBarMode()==RangeSeekBarV2.SEEK_BAR_MODE_SINGLE){
            ahrnRangeSeekBar.setValue(ahrnRangeSeekBar.mRNData.mEndValue==-1?0:ahrnRangeSeekBar.mRNData.mEndValue,ahrnRangeSeekBar.mRNData.mEndValue==-1?0:ahrnRangeSeekBar.mRNData.mEndValue);
        }else{
            ahrnRangeSeekBar.setValue(ahrnRangeSeekBar.mRNData.mStartValue==-1?0:ahrnRangeSeekBar.mRNData.mStartValue,ahrnRangeSeekBar.mRNData.mEndValue==-1?99:ahrnRangeSeekBar.mRNData.mEndValue);
        }

    }
    /**
     * Adds nothing to the base direct events; both slider events are declared as bubbling below.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return super.getExportedCustomDirectEventTypeConstants();
    }

    @javax.annotation.Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Registers onRangeChanged and onSelectedEnd, each with a bubbled phase name equal to the
        // event name passed to receiveEvent.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put("onRangeChanged",MapBuilder.of("phasedRegistrationNames",MapBuilder.of("bubbled", "onRangeChanged")));
        builder.put("onSelectedEnd",MapBuilder.of("phasedRegistrationNames",MapBuilder.of("bubbled", "onSelectedEnd")));
        return builder.build();
    }

    /**
     * Command ids that getCommandsMap exposes to JS by name and receiveCommand switches on.
     */
    private final static int COMMAND_SET_VALUE = 0;
    private final static int COMMAND_SET_LEFT_VALUE = 1;
    private final static int COMMAND_SET_RIGHT_VALUE = 2;
    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("setSeekBarValue", COMMAND_SET_VALUE);
        map.put("setLeftSeekBarValue",COMMAND_SET_LEFT_VALUE);
        map.put("setRightSeekBarValue",COMMAND_SET_RIGHT_VALUE);
        return map;
    }

    @Override
    public void receiveCommand(AHRNBuyCarRangeSliderView ahrnRangeSeekBar, int commandId, ReadableArray args) {
        Log.d("AHRNBuyCarRange", "receiveCommand："+ commandId);
        switch (commandId){
            // Sets both thumbs to args[0] in any mode, without updating the stored prop values.
            case COMMAND_SET_VALUE:
                int seekBarValue=args.getInt(0);
                ahrnRangeSeekBar.setValue(seekBarValue,seekBarValue);
                break;
            // Routed through the prop setters, so the stored values stay in step and nothing moves
            // before config. In single mode the left value goes to endValue, which sets both
            // thumbs.
            case COMMAND_SET_LEFT_VALUE:
                int leftValue=args.getInt(0);
                if(ahrnRangeSeekBar.getSeekBarMode()==RangeSeekBarV2.SEEK_BAR_MODE_SINGLE){
                    this.endValue(ahrnRangeSeekBar,leftValue);
                }else{
                    this.startValue( ahrnRangeSeekBar, leftValue);
                }
                break;
            case COMMAND_SET_RIGHT_VALUE:
                int rightValue=args.getInt(0);
                this.endValue( ahrnRangeSeekBar, rightValue);
                break;
        }
        // Every command id, including unknown ones, is also passed to the base manager.
        super.receiveCommand(ahrnRangeSeekBar,commandId,args);
    }


    /**
     * Returns the PARAM_MODULE_NAME parameter when it is a String, otherwise test_seekbar.
     */
    private String getModuleName() {
        String moduleName = "test_seekbar";
        Object paramObj = getParamValue("PARAM_MODULE_NAME");
        if (paramObj instanceof String) {
            moduleName = (String) paramObj;
        }
        return moduleName;
    }
}
