/*
 * Robolectric tests for the donate screen and its effect on ads; they complete purchases through
 * BillingService.getInstance. They check the store prices, the marking of owned donations, an
 * unpaid click that marks nothing, the restart offered after a paid purchase, and the hidden
 * banner on the main screen. The static MainActivity flags are reset before each test because they
 * outlive a single activity.
 */
package com.obdevia.apkextractor

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import billing_service.BillingService
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DonateTest {
    @Before
    fun reset() {
        MainActivity.isAdsRemoved = false
        MainActivity.hasPurchased = false
    }

    private fun billing() = BillingService.getInstance(RuntimeEnvironment.getApplication())

    private fun start() = Robolectric.buildActivity(DonateActivity::class.java).setup().get()

    private fun snackbar(activity: DonateActivity): ViewGroup? {
        // Idles the main looper first so a snackbar posted by a purchase callback is attached
        // before the coordinator's children are searched; null means none is shown.
        ShadowLooper.idleMainLooper()
        val coordinator = activity.requireViewById<ViewGroup>(R.id.cordDonate)
        return (0 until coordinator.childCount).map { coordinator.getChildAt(it) }
            .firstOrNull { it is Snackbar.SnackbarLayout } as ViewGroup?
    }

    @Test
    fun showsTheStorePrices() {
        val activity = start()
        val prices = listOf(R.id.txtCoffeePrice, R.id.txtSandwichPrice, R.id.txtLunchPrice, R.id.txtHugePrice, R.id.txtSponsorPrice)
            .map { activity.requireViewById<TextView>(it).text.toString() }
        // Expected in PRODUCTS order: coffee, sandwich, lunch, huge, sponsor.
        assertEquals(listOf("$0.99", "$2.99", "$4.99", "$9.99", "$19.99"), prices)
    }

    @Test
    fun marksADonationThatIsOwned() {
        // The purchase is completed before start, so the screen can only learn of it as an owned
        // donation.
        billing().completePurchase("donate_lunch")
        val activity = start()
        val lunch = activity.requireViewById<MaterialButton>(R.id.btnLunch)
        assertEquals("Purchased", lunch.text)
        assertFalse(lunch.isEnabled)
        assertEquals("Buy", activity.requireViewById<MaterialButton>(R.id.btnCoffee).text)
    }

    @Test
    fun anUnpaidPurchaseMarksNothing() {
        val activity = start()
        val huge = activity.requireViewById<MaterialButton>(R.id.btnHuge)
        // The click only launches the purchase flow; with no completed purchase, no mark, no
        // hasPurchased and no snackbar are expected.
        huge.performClick()
        assertEquals("Buy", huge.text)
        assertFalse(MainActivity.hasPurchased)
        assertNull(snackbar(activity))
    }

    @Test
    fun aPaidPurchaseMarksItsButtonAndOffersARestart() {
        val activity = start()
        activity.requireViewById<MaterialButton>(R.id.btnSponsor).performClick()
        // Completed after the click, as the paid result of the flow the button started.
        billing().completePurchase("donate_sponsor2")
        assertEquals("Purchased", activity.requireViewById<MaterialButton>(R.id.btnSponsor).text)
        assertTrue(MainActivity.hasPurchased)

        val content = snackbar(activity)!!.getChildAt(0) as SnackbarContentLayout
        assertEquals("Thank you! Ads are removed after a restart.", content.messageView.text)
        assertEquals("Restart", content.actionView.text)
        content.actionView.performClick()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart clears the task and starts MainActivity afresh, while the donate screen
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theMainScreenShowsNoBannerWithADonationOwned() {
        billing().completePurchase("donate_coffee")
        val activity = startMain().get()
        assertTrue(MainActivity.isAdsRemoved)
        // Idles twenty times with short sleeps so background ad work has a chance to finish before
        // the card is checked empty.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        val card = activity.requireViewById<MaterialCardView>(R.id.cardAdContainer)
        assertEquals(0, card.childCount)
        assertEquals(View.GONE, card.visibility)
    }
}
