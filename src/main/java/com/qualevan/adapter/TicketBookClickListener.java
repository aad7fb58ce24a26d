/*
 * Opens Travel_SelfD_TakeOrder_Activity when a ticket type's book button is clicked. The row
 * position is passed as "chosedId", together with the owning adapter's info string and privilege
 * price, in a Bundle.
 */
package com.qualevan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualevan.activity.self.Travel_SelfD_TakeOrder_Activity;

class TicketBookClickListener implements View.OnClickListener
{
    private final int position;
    final TicketTypeBookAdapter owner;

    TicketBookClickListener(TicketTypeBookAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent in = new Intent(owner.context, Travel_SelfD_TakeOrder_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chosedId", position);
        bundle.putString("info", owner.info);
        bundle.putInt("PrivilegePrice", owner.privilegePrice);
        in.putExtras(bundle);
        // The activity is started through owner.fragment, which only the fragment constructor of
        // TicketTypeBookAdapter sets.
        owner.fragment.getActivity().startActivity(in);
    }
}
