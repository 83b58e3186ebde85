package frame.actionFrame.volleyevent;

import frame.ResultBean;

import java.io.Serializable;

/**
 * 异步事件 消息bean
 * 
 */
public class VolleyMessageData implements Serializable{
	/**
	 * 异步网络事件消息
	 */
	private int key;
	//网络基本错误
	private int netError;
	//code错误代码
	private long codeError;
	//错误信息
	private String msg;
	public VolleyMessageData(){
	}
	
	/**
	 * Flattens a VolleyEActionMessage into plain fields. A null event leaves every field at its
	 * default: 0, 0, 0 and null.
	 */
	public VolleyMessageData (VolleyEActionMessage baseEvent){
		if(baseEvent != null){
			this.key = baseEvent.getKey();
			this.netError = baseEvent.getErrorCode();
			this.msg = baseEvent.getMsg();
			// When a ResultBean is present, its code and code message win over the network
			// message. So msg is overwritten even when getCodemsg returns null.
			ResultBean restbase = baseEvent.getResultBean();
			if(restbase != null){
				this.codeError = restbase.getCode();
				this.msg =restbase.getCodemsg();
			}
		}
	}
	
	

	/**
	 * @return the codeError
	 */
	public long getCodeError() {
		return codeError;
	}

	/**
	 * @param codeError the codeError to set
	 */
	public void setCodeError(long codeError) {
		this.codeError = codeError;
	}

	/**
	 * @return the key
	 */
	public int getKey() {
		return key;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(int key) {
		this.key = key;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the netError
	 */
	public int getNetError() {
		return netError;
	}

	/**
	 * @param netError the netError to set
	 */
	public void setNetError(int netError) {
		this.netError = netError;
	}
	
}
