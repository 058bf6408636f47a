package com.alex.win555b.networks.beans.responses.moneyTransfer;

/**
 * The payload object of the money-transfer reply. The app reads nothing from it; a 2xx reply
 * means the transfer was made.
 */
public class Payload {
}
