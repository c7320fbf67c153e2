/*
 * Four possible results of a purchase: success, cancellation, refund or an expired subscription.
 */
package unnamed;

public enum PurchaseOutcome {
    PurchasedSuccessfully,

    Canceled,

    Refunded,

    SubscriptionExpired;
}
