package com.ss.union.game.sdk.ad.client_bidding.c;

/**
 * The feed adapters' request type; nothing reads a member of it yet.
 */
public class FeedRequest {
}
