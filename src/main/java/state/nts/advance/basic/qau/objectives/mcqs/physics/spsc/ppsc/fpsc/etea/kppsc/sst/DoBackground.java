/*
 * Runs a delegate's background work on an AsyncTask worker thread and hands the result back,
 * optionally showing a modal spinner dialog meanwhile. onPreExecute posts the dialog's creation to
 * the main looper. doInBackground calls delegate.inBackground. onPostExecute posts the dismissal
 * and then calls delegate.onFinish with the result. isConnected is a separate check that reports
 * network state and warns the user by toast when offline.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public class DoBackground extends AsyncTask<Void,Void,Object> {


        Mydelegate delegate;
    Context contex;
    ProgressDialog barProgressDialog;
     boolean show_progress;



    public DoBackground(Mydelegate delegate, Context contex,boolean show_Progress){
        this.delegate=delegate;
        Log.i("CONSTRUCTOR","DoBackground");
        this.contex=contex;
        this.show_progress=show_Progress;

    }

    @Override
    protected void onPreExecute() {

        if(show_progress){
            // Creation is posted rather than done inline, so barProgressDialog stays null until
            // the posted runnable runs; the dismissal paths rely on their null guard for that.
            Handler h = new Handler(contex.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {


                    try {
                        barProgressDialog = new ProgressDialog(contex);

                        barProgressDialog.setTitle("Wait");


                        barProgressDialog.setCancelable(false);
                        barProgressDialog.setMessage("Loading...");
                        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


                        barProgressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }


        super.onPreExecute();
    }


    @Override
    protected Object doInBackground(Void... voids) {
        Log.i("DoBackground","doInbackground");
        return delegate.inBackground();
    }

    @Override
    protected void onPostExecute(Object result) {

        Log.i("DoBackground","onPostExecute: "+result);

        try {
            Handler h = new Handler(contex.getMainLooper());
            // onPostExecute already runs on the main thread, so this post queues the dismissal
            // behind the current message. delegate.onFinish below therefore runs before the dialog
            // closes.
            h.post(new Runnable() {
                @Override
                public void run() {


                    if(barProgressDialog!=null&&barProgressDialog.isShowing()){
                        dismissDialog();
                    }
                }
            });

            delegate.onFinish(result);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public  void dismissDialog(){

        // Any exception while closing is printed and swallowed, so callers never see it.
        try {
            if(barProgressDialog!=null&&barProgressDialog.isShowing()){
                barProgressDialog.dismiss();
                barProgressDialog.cancel();
                barProgressDialog.hide();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onCancelled() {
        if(barProgressDialog!=null&&barProgressDialog.isShowing()){
            dismissDialog();
            super.onCancelled();
        }

    }

    public boolean isConnected(){

        try {
            ConnectivityManager con = (ConnectivityManager)contex.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = con.getActiveNetworkInfo();
            // Counts as connected only when an active network exists and reports both available
            // and connected. A null result or any exception falls through to the toast and false.
            if (net != null&&net.isAvailable() && net.isConnected()) {
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        Toast.makeText(contex,"Please Check Internet Connection..",Toast.LENGTH_SHORT).show();
        return false;
    }



}
