package com.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;

public class AuthNotifyCenter
{

    private ArrayList<AuthObserve> observes ;

    private static AuthNotifyCenter authNotifyCenter;

    private AuthNotifyCenter()
    {
        observes = new ArrayList<AuthObserve>();
    }

    /**
     * Created lazily on first call, so every caller shares one instance and one observer list.
     */
    public final static AuthNotifyCenter getAuthNotifyCenter()
    {
        if ( authNotifyCenter == null )
        {
            authNotifyCenter = new AuthNotifyCenter();
        }

        return authNotifyCenter;
    }

    /**
     * Duplicates are allowed: an observer added twice is notified twice, and remove drops one
     * occurrence.
     */
    public void addObserve( AuthObserve observe )
    {
        observes.add( observe );
    }

    public void removeObserve( AuthObserve observe )
    {
        observes.remove( observe );
    }

    /**
     * Forwards resp to each observer in registration order, skipping null entries.
     */
    public void onAuthResult( BaseResp resp )
    {
        if ( observes != null )
        {
    
            ArrayList<AuthObserve> snapshot = new ArrayList<AuthObserve>( observes );
            for ( int i = 0 ; i < snapshot.size() ; i++ )
            {
                AuthObserve observe = snapshot.get( i );

                if ( observe != null )
                    observe.onAuthResult( resp );
            }
        }
    }
}
