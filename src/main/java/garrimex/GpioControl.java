/*
 * Drives a GPIO line through the native gpio_control library, loaded when the class initializes.
 * The constructor obtains a descriptor from native open, and set sends numeric commands, with
 * openGpio, closeGpio and restartGpio as fixed command sequences.
 */
package garrimex;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class GpioControl {
	private static final String TAG = "GpioControl";
	/**
	 * Set only by the constructor, from native open.
	 */
	private FileDescriptor mFd;  
	
	public GpioControl() throws SecurityException, IOException
	{
		File fout=null;
	 
	      if(null!=fout){		    	   
			try {
				Process process = null;  
				String cmd = "";
				process = Runtime.getRuntime().exec("/system/xbin/su"); 
				cmd += "chmod 666 " + fout.getAbsolutePath() + "\n" + "exit\n";				
	            process.getOutputStream().write(cmd.getBytes());
	            Log.i(TAG,"run su  triger key command .........................................");
				if (process.waitFor() != 0 || !fout.canRead() || !fout.canWrite()) {
		            throw new SecurityException();
		        }				
			} catch (Exception e) {
				e.printStackTrace();
				throw new SecurityException();
			}
	    }
		

	    // A null descriptor from native open becomes an IOException, so a constructed instance
	    // always holds a non-null mFd.
	    mFd = open();
	    if (mFd == null) {
	            Log.e(TAG, "native gpiocontrol open returns null");
	            throw new IOException();
	    }   	
    }
	
    private static native FileDescriptor open();
    
    public native void close();   
    
    public native void set(int command);
    
    public void openGpio(){
    	/**
         * command 7 on 
         *         8 off
         *         */  
    	set(7);
    }
    public void closeGpio(){
    	set(8);
    }
    /**
     * Switches off, waits about one second, then switches on; an interrupted sleep is only
     * printed, so openGpio still runs.
     */
    public void restartGpio(){
    	closeGpio();
    	try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	openGpio();
    }
    
    static{
    	 // Runs once at class load, before any native method can be called; if the library cannot
    	 // be loaded, an UnsatisfiedLinkError is thrown.
    	 System.loadLibrary("gpio_control");
    }
    
   
}
