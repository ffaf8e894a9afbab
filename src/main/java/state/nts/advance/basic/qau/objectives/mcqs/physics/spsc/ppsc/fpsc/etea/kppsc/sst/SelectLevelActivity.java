/*
 * Entry screen that signs in to Firebase before letting the user pick a difficulty level. When no
 * user is signed in, the level buttons are disabled while a sign-in with a fixed account runs;
 * success hides the splash and progress views and enables them, failure leaves them disabled and
 * shows a toast. The static successLogin flag outlives this instance, so a return with the "back"
 * extra keeps the buttons enabled once a sign-in has worked. Each level button starts
 * MainActivityMain with the level name under "key" and finishes this screen; the favorites button
 * opens FavoriteActivity and keeps it.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

public class SelectLevelActivity extends AppCompatActivity implements View.OnClickListener {
    
    AppCompatButton easyBtn,mediumBtn,hardBtn,favoriteBtn;
    LinearLayout selectLayout,progressLayout;
    AppCompatImageView splashImage;
    public static boolean successLogin;
    
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    setContentView(R.layout.select_level_activity);
    try {
	    // Persistence must be enabled before any other use of the database instance and a second
	    // call throws, so a recreated activity lands in the catch.
	    FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    } catch (Exception e) {
    	e.printStackTrace();
    }
		splashImage=findViewById(R.id.splashImage);
		selectLayout=findViewById(R.id.selectLayout);
		progressLayout=findViewById(R.id.progressLayout);
		// Starts in the splash state; the branches below decide what becomes visible.
		splashImage.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		selectLayout.setVisibility(View.INVISIBLE);
		easyBtn=findViewById(R.id.basicBtn);
		mediumBtn=findViewById(R.id.mediumBtn);
		hardBtn=findViewById(R.id.hardBtn);
		favoriteBtn=findViewById(R.id.favoriteBtn);
		
		// favoriteBtn is never disabled in this class, so favorites stay reachable while sign-in
		// is pending or has failed.
		favoriteBtn.setOnClickListener(this);
		easyBtn.setOnClickListener(this);
		mediumBtn.setOnClickListener(this);
		hardBtn.setOnClickListener(this);
		FirebaseAuth mAuth= FirebaseAuth.getInstance();
		// An existing session skips sign-in and shows the level choice at once.
		if(mAuth.getCurrentUser()!=null){
			splashImage.setVisibility(View.INVISIBLE);
			progressLayout.setVisibility(View.INVISIBLE);
			selectLayout.setVisibility(View.VISIBLE);
			successLogin=true;
		}else {
			// Coming back with the "back" extra shows the choice without the splash, but the level
			// buttons stay disabled until some sign-in in this process has succeeded.
			if(getIntent()!=null&&getIntent().hasExtra("back")) {
				splashImage.setVisibility(View.INVISIBLE);
				progressLayout.setVisibility(View.INVISIBLE);
				selectLayout.setVisibility(View.VISIBLE);
				if(!successLogin) {
					easyBtn.setEnabled(false);
					hardBtn.setEnabled(false);
					mediumBtn.setEnabled(false);
				}
			}else {
				splashImage.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.VISIBLE);
				selectLayout.setVisibility(View.INVISIBLE);
				easyBtn.setEnabled(false);
				hardBtn.setEnabled(false);
				mediumBtn.setEnabled(false);
			}
			// The listener is tied to this activity, so it is dropped when the activity stops and
			// the views are not touched afterwards.
			mAuth.signInWithEmailAndPassword("account@mail.example","PASSWORD_PLACEHOLDER").addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
				@Override
				public void onComplete(@NonNull Task<AuthResult> task) {
					if(task.isSuccessful()){
						try {
							splashImage.setVisibility(View.INVISIBLE);
							progressLayout.setVisibility(View.INVISIBLE);
							selectLayout.setVisibility(View.VISIBLE);
							easyBtn.setEnabled(true);
							hardBtn.setEnabled(true);
							mediumBtn.setEnabled(true);
							successLogin=true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						easyBtn.setEnabled(false);
						hardBtn.setEnabled(false);
						mediumBtn.setEnabled(false);
						Toast.makeText(SelectLevelActivity.this,"Check Internet Connection.",Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
	}
	
	@Override
	public void onClick(View view) {
    // Each level button passes its level name under "key" to MainActivityMain.
    switch (view.getId()){
    	case R.id.basicBtn:
    		Intent intentMcqs=new Intent(SelectLevelActivity.this, MainActivityMain.class);
    		intentMcqs.putExtra("key","Easy");
    		startActivity(intentMcqs);
    		finish();
    		break;
	    case R.id.hardBtn:
		    Intent intentMcq=new Intent(SelectLevelActivity.this, MainActivityMain.class);
		    intentMcq.putExtra("key","Hard");
		    startActivity(intentMcq);
		    finish();
		    break;
	    case R.id.mediumBtn:
		    Intent intentMc=new Intent(SelectLevelActivity.this, MainActivityMain.class);
		    intentMc.putExtra("key","Medium");
		    startActivity(intentMc);
		    finish();
		    break;
	    case R.id.favoriteBtn:
		    Intent intentFav = new Intent(SelectLevelActivity.this, FavoriteActivity.class);
		    intentFav.putExtra("key", "favorite");
		    startActivity(intentFav);
		    break;
    }
	}
}
