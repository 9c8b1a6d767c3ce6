package com.valnoren.tnoapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class TransactionTest extends AppTest {

    private String balance() {
        return ((TextView) launch(Transaction.class).findViewById(R.id.total_coin)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndTheLocalTransactions() {
        database().saveWithdrawTransaction("1", "01-02-2024", "10:00:00 AM", "Spin", "40");
        database().saveWithdrawTransaction("2", "02-02-2024", "11:00:00 AM", "Scratch", "25");

        Transaction screen = launch(Transaction.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("65", ((TextView) screen.findViewById(R.id.total_coin)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.trans_recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2.", ((TextView) second.findViewById(R.id.idTextview)).getText().toString());
        assertEquals("Scratch", ((TextView) second.findViewById(R.id.cartTextview)).getText().toString());
        assertEquals("25", ((TextView) second.findViewById(R.id.amountTextview)).getText().toString());
        assertEquals("02-02-2024", ((TextView) second.findViewById(R.id.dateTextview)).getText().toString());
    }

    /** The balance is the last withdraw amount when there is one, else the sum of tranjection, else "00". */
    @Test
    public void balanceIsLastWithdrawElseSumElseZero() {
        assertEquals("00", balance());

        database().saveWithdrawTransaction("1", "01-02-2024", "10:00:00 AM", "Spin", "40");
        database().saveWithdrawTransaction("2", "01-02-2024", "10:05:00 AM", "Spin", "60");
        assertEquals("100", balance());

        database().saveWithdrawal(70);
        database().saveWithdrawal(30);
        assertEquals("30", balance());
    }
}
