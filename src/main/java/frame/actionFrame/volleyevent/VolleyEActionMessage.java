package frame.actionFrame.volleyevent;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;

/**
 * The outcome of one VolleyAction request, posted on VolleyAction's bus under the request's event
 * id. errorType is 0 on success, 1000 for a transport failure and 1001 for an unreadable reply;
 * errorCode is the transport result code, and the decoded envelope rides as the payload.
 */
public class VolleyEActionMessage extends EActionMessage<ResultBean> {

	private int errorType;

	private int errorCode;

	private String msg;

	public VolleyEActionMessage(int key, int errorType, int errorCode, String msg, ResultBean resultBean) {
		super(key, resultBean);
		this.errorType = errorType;
		this.errorCode = errorCode;
		this.msg = msg;
	}

	/**
	 * The event id the request was sent with; the same value as the action key.
	 */
	public int getKey() {
		return actionKey;
	}

	public int getErrorType() {
		return errorType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Null unless errorType is 0.
	 */
	public ResultBean getResultBean() {
		return obj;
	}
}
