/*
 * Lazily created singleton that holds a list of PayObserve listeners. onNewPayResult hands each
 * payment response to every non-null listener registered when the call starts.
 */
package com.peltevo.carpooltaxi.driver.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;

public class PayNotifyCenter {
	private static PayNotifyCenter paynotifyCenter;

	private ArrayList<PayObserve> observes;

	private PayNotifyCenter() {
		observes = new ArrayList<PayObserve>();
	}

	public static final PayNotifyCenter getPayNotifyCenter() {
		if (paynotifyCenter == null) {
			paynotifyCenter = new PayNotifyCenter();
		}
		return paynotifyCenter;
	}
	
	public void addObserve(PayObserve pay){
		// Duplicates are allowed: an observer added twice is notified twice, and each remove call
		// drops one occurrence.
		observes.add(pay);
	}
	
	public void removeObserve(PayObserve pay){
		observes.remove(pay);
	}
	
	public void onNewPayResult(BaseResp resp){
		if(observes==null)
			return;
		// Iterating over a copy lets an observer add or remove listeners during its callback
		// without a ConcurrentModificationException; such changes apply from the next result
		// onward.
		ArrayList<PayObserve> current=new ArrayList<PayObserve>(observes);
		for(int i=0;i<current.size();i++){
			PayObserve observe=current.get(i);
			if(observe!=null)
				observe.onNewPayResult(resp);
		}
	}
}
