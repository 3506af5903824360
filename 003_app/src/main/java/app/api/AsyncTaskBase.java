package app.api;

import android.os.AsyncTask;

/**
 * 后台任务的基类。
 */
@SuppressWarnings("deprecation")
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
