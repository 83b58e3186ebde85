package components.net.network;

/**
 * 网络请求的返回结果回调通知，结果码如下：
 * <p/>
 * 请求成功：0
 * <p/>
 * 服务器返回错误：服务器的http状态码
 * <p/>
 * 其他错误：1 验证错误，2 网络错误，3 无网络连接，4 解析错误，5 服务器错误，6 请求超时，-1 未知错误
 */
public interface ResponseListener {

	/**
	 * 解析回调
	 *
	 * @param statusCode 结果码
	 * @param requestType 请求类型
	 * @param response 解析后的结果，出错时为null
	 */
	void onResult(int statusCode, int requestType, Object response);

}
