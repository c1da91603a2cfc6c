/*
 * Stand-in for afinal's AsyncTask (net.tsz.afinal, not served here): the app's tasks run on the
 * platform's AsyncTask, which does the same job (work off the main thread, result on it).
 */
package net.tsz.afinal.core;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
