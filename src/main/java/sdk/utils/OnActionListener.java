package sdk.utils;

/**
 * Result callbacks for a request, each carrying the request id.
 */
public interface OnActionListener {
	public abstract void onActionSuccess(int id, String msg);

	public abstract void onActionFailed(int id, int errorCode);

	public abstract void onActionException(int id, String msg);
}
