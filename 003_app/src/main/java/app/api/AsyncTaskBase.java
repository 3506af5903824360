package app.api;

import android.os.AsyncTask;

/**
 * Base class of background tasks.
 */
@SuppressWarnings("deprecation")
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
