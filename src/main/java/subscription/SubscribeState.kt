package subscription

/**
 * The state of a book's subscription as the reader publishes it (BookReaderViewModel's
 * subscribeStateSubject); nothing reads a member of it yet.
 */
class SubscribeState
