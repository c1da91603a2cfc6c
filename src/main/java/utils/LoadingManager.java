/*
 * Shows and dismisses a single loading dialog over the current activity held by the application
 * bean. The dialog is stored in that bean, not in this class, so objects from getInstance and from
 * the public constructor all act on the same dialog. Every method catches and logs exceptions
 * instead of throwing them.
 */
package utils;

import android.os.Handler;

import app.MyApplication;

import com.zh.androidtweak.utils.VLogUtils;

import ui.view.CustomLoadingView;

public class LoadingManager {
	private static LoadingManager instance;

	public LoadingManager() {
	}
	
	public static LoadingManager getInstance() {
		synchronized(LoadingManager.class) {
			if(instance==null){
				instance = new LoadingManager();
			}
		}
		return instance;
	}
	
	public void showLoading(String msg){
		try{
			// Nothing is shown while the current activity is finishing; a missing activity throws
			// and ends in the catch below.
			if(!MyApplication.getInstance().getApplicationBean().getActivity().isFinishing()){
				CustomLoadingView customLoadingView=MyApplication.getInstance().getApplicationBean().getCustomLoadingView();
				// A dialog already showing is dismissed first, and the new one replaces it in the
				// bean so dismissLoading can find it later.
				if(customLoadingView!=null&&customLoadingView.isShowing()){
					customLoadingView.dismiss();
				}
				
				customLoadingView=new CustomLoadingView(MyApplication.getInstance().getApplicationBean().getActivity(),msg);
				customLoadingView.setCanceledOnTouchOutside(false);
				customLoadingView.show();
				MyApplication.getInstance().getApplicationBean().setCustomLoadingView(customLoadingView);
			}
		}catch(Exception e){
			VLogUtils.e(e.getMessage());
		}
	}
	
	public void showDefaultLoading(){
		try{
			if(!MyApplication.getInstance().getApplicationBean().getActivity().isFinishing()){
				CustomLoadingView customLoadingView=MyApplication.getInstance().getApplicationBean().getCustomLoadingView();
				if(customLoadingView!=null&&customLoadingView.isShowing()){
					customLoadingView.dismiss();
				}
				
				// Same steps as showLoading, with a fixed message.
				customLoadingView=new CustomLoadingView(MyApplication.getInstance().getApplicationBean().getActivity(),"正在加载数据");
				customLoadingView.setCanceledOnTouchOutside(false);
				customLoadingView.show();
				MyApplication.getInstance().getApplicationBean().setCustomLoadingView(customLoadingView);
			}
		}catch(Exception e){
			VLogUtils.e(e.getMessage());
		}
	}
	
	public void dismissLoading(){
		try{
			CustomLoadingView customLoadingView=MyApplication.getInstance().getApplicationBean().getCustomLoadingView();
			if(customLoadingView!=null&&customLoadingView.isShowing()){
				customLoadingView.dismiss();
			}
		}catch(Exception e){
			VLogUtils.e(e.getMessage());
		}
	}
	
	public boolean isLoadingShowing(){
		try{
			CustomLoadingView customLoadingView=MyApplication.getInstance().getApplicationBean().getCustomLoadingView();
			if(customLoadingView!=null&&customLoadingView.isShowing()){
				return true;
			}
		}catch(Exception e){
			VLogUtils.e(e.getMessage());
		}
		
		return false;
	}
	
	public void dismissLoadingDelayed(int dur){
		try{
			// The Handler binds to the calling thread's looper, so the dismiss runs on that thread
			// after dur milliseconds; on a thread with no looper the constructor throws and the
			// exception is only logged.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
				}
			}, dur);
		} catch (Exception e) {
			VLogUtils.e(e.getMessage());
		}
	}

}
