package cn.daltetix.groupContacts.receiver;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CallStateConnection implements ServiceConnection {

	final CallStateReceiver receiver;
	
	CallStateConnection(CallStateReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

}
