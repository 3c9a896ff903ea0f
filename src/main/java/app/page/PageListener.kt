package app.page

/**
 * What a PageLoader reports to (setListener) and hands back per page index (pageAt).
 */
interface PageListener
