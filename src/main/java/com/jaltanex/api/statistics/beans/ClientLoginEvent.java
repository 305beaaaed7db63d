/*
 * Login event; passes its arguments to ClientLaunchEvent reordered as context, eventId, serverId,
 * status.
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;

public class ClientLoginEvent extends ClientLaunchEvent
{
    public ClientLoginEvent( Context c, String serverId, int status, int eventId )
    {
        super( c, eventId, serverId, status );
    }
}
