/*
 * Plays the yamam raw sound as a looping background track, subject to an on/off switch read from
 * the stored setting ini_SoundSw (default 1). mp_back_Play with code 100 rebuilds and starts the
 * player, with this object as its completion listener. onCompletion restarts it while
 * backsound_saisei is 1, so playback loops until mp_back_Stop sets that flag to 2 and pauses.
 */
package com.selsario.www.YamaNavi;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;

public class SoundPlay extends View 
                        implements MediaPlayer.OnCompletionListener{

	// Contextオブジェクト
	private Context context;
	
    //音声ファイル用Mediaplayerクラス
  	public MediaPlayer mp_back=new MediaPlayer();
  	int backsound;
  	int  backkaesiindex;
  	int backsound_saisei=1;		//1:saisei 2:stop

  	int SoundSw = 1;
    
	public SoundPlay(Context androidclass) {

		super(androidclass);
		
		context = androidclass;
		
		SoundSw = SubFile.Get_Filedata(context, "ini_SoundSw", 1);
				
	    System.out.println("SoundPlay:SoundPlay");
	
	}
    
	public void init_Sound(){
		mp_back.release();
		mp_back = get_RawMediaPlayer(R.raw.yamam);
	}
	
	public void Stop_Sound(){
		mp_back_Stop(100);
	}
	
	public void Set_SoundSw(int valsw){
		
		SoundSw = valsw;
		
	}
	
	public int Get_SoundSw(){
		
		return SoundSw;
		
	}
	
	/**
	 * Tries MediaPlayer.create up to four times, retrying only on IllegalStateException. A null
	 * result from create is not retried, so the returned player can be null.
	 */
	private MediaPlayer get_RawMediaPlayer(int resId) {
		boolean fcheck=false;
		MediaPlayer mp = new MediaPlayer();

		int frecnt=0; 
		do {
			fcheck=false;
			try {
				mp = MediaPlayer.create(context,resId);
			}
			catch (IllegalStateException e) {
				fcheck=true;
				e.printStackTrace();
			}
			frecnt++;
			if(fcheck==false){
				break;
			}
		}while(frecnt <=3);
		
		if(fcheck==true){
			System.out.println("Sound Read Error = " + resId);
		}
		
		return mp;
	}

    //＊音声再生メソッド
  	public void mp_back_Play(int backsound,int status){
  		  		
  		backsound_saisei=1;	
  		if(SoundSw==1){
  		// Only code 100 plays anything. Any other code still sets the replay flag to 1 but leaves
  		// the player untouched.
  		switch(backsound){
  		case 100:
  			try
  			{
  				  			
  				this.backsound = backsound;
  				
  				// The old player is released and a fresh one created on every play, including each
  				// loop restart triggered by onCompletion.
  				mp_back.release();
  				mp_back = MediaPlayer.create(context,R.raw.yamam);
  				
  				mp_back.seekTo(0);
  				mp_back.start();
  		        mp_back.setOnCompletionListener(this);

  			}catch(Exception e){
  		    }
  			break;
  		}
  	}

 }

  	
    //＊音声停止メソッド
  	public void mp_back_Stop(int status){
  		backsound_saisei=2;	
		
  		switch(status){
  		case 100:
  			try
  			{
  				//pause・・・中断したところから再生
  				mp_back.pause();
  			}catch(Exception e){
  		    }
  			break;
  		}

    }

  	public void set_backsound_saisei(int saisei){
		
		backsound_saisei = saisei;
	}
	
	public void set_backsound(int backsound){
	
		this.backsound = backsound;

	}
	
	//再生が終わったら
	@Override
	public void onCompletion(MediaPlayer arg0) {

		   if(backsound_saisei==1){
		       //backsoundの再生が終わったら再度再生
		     	if(arg0==mp_back && SoundSw==1){
				   mp_back_Play(backsound,0);
		    	}
		   }
	}
  	
	@Override
	protected void onDraw(Canvas canvas) {
	}
    
}
