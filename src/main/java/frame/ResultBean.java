/*
 * Carries one result as a serializable bean: a numeric code and message, a payload of any type, a
 * flag telling whether more pages follow, and a paging timestamp. Each constructor sets only the
 * fields it takes. The rest keep their defaults: code 0, nextPage false, and null strings and
 * data.
 */
package frame;

import java.io.Serializable;

/**
 * 结果数据实体类
 * @param <T>
 */
public class ResultBean<T> implements Serializable{
	
	
	
	@Override
	public String toString() {
		return "ResultBean [code=" + code + ", codemsg=" + codemsg + ", data=" + data + ", nextPage=" + nextPage
				+ ", stamp=" + stamp + "]";
	}

	/**
	 * A fixed serial id keeps stored serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -7995661910436802249L;

	private long code;
	private String codemsg;
	private T data;

	/**
	 * 是否还有储多更多数据
	 */
	private boolean nextPage;
	/**
	 * 分页查询时间戳
	 */
	private String stamp;

	public ResultBean() {
	
	}

	public ResultBean(T data){
		super();
		this.data = data;
	}

	public ResultBean(long code, String codemsg) {
		this.code = code;
		this.codemsg = codemsg;
	}

	public ResultBean(long code, String codemsg, T data) {
		this.code = code;
		this.codemsg = codemsg;
		this.data = data;
	}

	public ResultBean(long code, String codemsg, T data, String stamp) {
		this.code = code;
		this.codemsg = codemsg;
		this.data = data;
		this.stamp = stamp;
	}

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public String getCodemsg() {
		return codemsg;
	}

	public void setCodemsg(String codemsg) {
		this.codemsg = codemsg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public boolean isNextPage() {
		return nextPage;
	}

	public void setNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}

}
