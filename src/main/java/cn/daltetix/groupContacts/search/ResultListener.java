/*
 * Callback that receives a finished list of results to handle.
 */
package cn.daltetix.groupContacts.search;

import java.util.List;

public interface ResultListener {

	/**
	 * 通知结果处理
	 * 
	 * @param result
	 */
	void publish(List result);

}
