/*
 * Turns numeric commands from the game engine into Android actions. ReceiveFunInt dispatches by id
 * to an installed-package check, launching another app's activity, opening a URL, starting an APK
 * install, or switching shake detection on or off. ReceiveFunString reads another package's
 * version. InitGameData must run before shake detection is switched, since it fills sensorManager
 * and vibrator. Once opened, the accelerometer listener waits for a strong reading followed by a
 * weak one, then vibrates, sends onShakePhone to Lua and unregisters itself.
 */
package org.cocos2dx.cpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FunGameClass implements SensorEventListener {

	String version_apk= "";
	int channel_apk= 0 ;  //渠道号（取自 versionCode）
	SensorManager sensorManager = null;
	Vibrator vibrator = null;
	boolean isShake = false;
	/**
	 * Found means installed; NameNotFoundException is the only case that yields false.
	 */
	public boolean isAppInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
        	PackageInfo info= pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
    		System.out.println(info.versionName);
            
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
	
	public void InitGameData()
	{
		System.out.println("摇一摇成功  注册");
		sensorManager = (SensorManager) AppActivity.getContext().getSystemService(Context.SENSOR_SERVICE); //加速度传感器  
		vibrator = (Vibrator) AppActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);  //震动 
	}
	
	/**
	 * Only id 4 is handled: message is a package name, and on success the result is its
	 * versionName while its versionCode is stored in channel_apk. Any other id, or a missing
	 * package, returns the empty string and leaves channel_apk unchanged.
	 */
	public String  ReceiveFunString( int id,String message )
	{
		String str= "";
		if(id == 4)
		{
		    PackageManager packageManager = AppActivity.getContext().getPackageManager();      
		    
		    try 
		    {  
		    	PackageInfo info  =packageManager.getPackageInfo(message, PackageManager.GET_ACTIVITIES);

		    	str= info.versionName;   
		    	System.out.println(message);
	    		System.out.println(str);
	    		
	    		channel_apk=info.versionCode;
	    		
	    		System.out.println("渠道号为：" + channel_apk);
	    		
		    } catch (PackageManager.NameNotFoundException e) 
		    {
		    }		
		}		
		return str;
	}
	
	
	public int OpenGameFun( String myString)
	{
		System.out.println(myString); 
		String parts[] = myString.split("@");
		
		System.out.println("渠道号为：" + channel_apk);
		
		if(parts.length>=3){
			ComponentName componentName = new ComponentName(
					//这个是另外一个应用程序的包名
					parts[0],
					// "com.tongyong.xxxxx.Main2Activity"这个是另外一个应用程序要启动的Activity  
					parts[1]
					);
			 Intent intent = new Intent();  
			 if(!parts[2].equals("null"))
			 {
				 Bundle bundle = new Bundle(); 
				 System.out.println(parts[2]);
				 bundle.putString("LoginInfo", parts[2]); 
				
				 intent.putExtras(bundle); 
			 }
			
			intent.setComponent(componentName);
			AppActivity.getContext().startActivity(intent);
		}
			 
		
		return 0;
	}
	
	/**
	 * 
	 * @param url 浏览器需要打开的链接
	 */
	public int OpenUrl( String url ){
    Intent intent = new Intent();      
    intent.setAction(Intent.ACTION_VIEW);     
    Uri content_url = Uri.parse(url);   
    intent.setData(content_url);  
    AppActivity.getContext().startActivity(intent);
		return 0;
	}
	/**
	 * mUrl is a local file path; the file is made readable by everyone before its file Uri is
	 * handed to the package-archive viewer.
	 */
	private void installApk(String mUrl) 
	{
		File apkFile = new File(mUrl);
	      // 权限设置
	      apkFile.setReadable(true, false);
	      apkFile.setExecutable(true, false);
	      apkFile.setWritable(true, true);
    	System.out.println(mUrl);
    	Intent i = new Intent(Intent.ACTION_VIEW);  
        i.setDataAndType(Uri.fromFile(apkFile), 
                "application/vnd.android.package-archive");
        AppActivity.getContext().startActivity(i);
	}
	/**
	 * Only the exact strings "close" and "open" have an effect. "open" clears isShake and
	 * registers for accelerometer readings at game rate.
	 */
	private void shakePhone(String info)
	{
		System.out.println(info);
		if(info .equals("close"))
		{
			isShake = true;
			sensorManager.unregisterListener(this);
		}else if(info .equals("open"))
		{
			isShake = false;
			System.out.println("false");
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_GAME);   
		}
	}

	/**
	 * Returns 1 only for id 1 with an installed package, and for id 3 whatever OpenGameFun
	 * returns. All other ids, including 2 and unknown ones, return 0 after any side effect.
	 */
	public int ReceiveFunInt( int id,String string)
	{
		int result= 0;
		
		if(id ==3) {
			result= OpenGameFun(string);
		}
		else if(id ==2) {
			// 类型 2 不做处理
		}
		else if(id ==1) {
			
			if(isAppInstalled(AppActivity.getContext(),string)==true)
				result = 1;
			

		}else if(id == 7)
		{
			OpenUrl(string);
		}else if(id==9)
		{
			installApk(string);
		}else if(id == 10)//摇一摇
		{
			shakePhone(string);
		}
		return result;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();   
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴   
        float[] values = event.values;   
        System.out.println("a");
        if (sensorType == Sensor.TYPE_ACCELEROMETER) { 
            // Accelerometer values are in m/s², so 17 on any axis is well above gravity's roughly
            // 9.8 and marks the start of a shake.
            if ((Math.abs(values[0]) >= 17 || Math.abs(values[1]) >= 17 || Math.abs(values[2]) >= 17)) 
            {  
            	if(isShake == false)//通过标记 
            	{
            		isShake = true;
            	}
            			
            } 
            
            
            else if (isShake && (Math.abs(values[0]) <= 2 || Math.abs(values[1]) <= 2 || Math.abs(values[2]) <= 2)) {   
            // 摇动手机后，再伸手机进行震动，  
            	long[] pattern = { 300, 1000 }; // 等待 振动
            	vibrator.vibrate(pattern, -1);           //第二个参数是重复起始下标，-1为不重复
            // 摇一摇发生变化 调用函数
            	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						// queueEvent runs this on the GL thread rather than the sensor callback
						// thread.
						AppActivity.setMsgToLua("onShakePhone","11");
					}
				});
            	// Unregistering makes detection one-shot: another shake is seen only after "open"
            	// is sent again through shakePhone.
            	sensorManager.unregisterListener(this);
            	isShake = false;
            	
            }
        }  
	}
}
