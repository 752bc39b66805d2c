/*
 * Holds paging settings for listing messages: the number per page, the number of pages, and an
 * optional pagination string. The constructor chain fills in defaults of 10 per page, 1 page and a
 * null pagination. Because the fields are final, the copy overloads build new instances with some
 * values replaced instead of changing this one. None of the values are validated, so a zero or
 * negative count is kept as given.
 */
package sk.fenlevel.toolsforgmail.options;

import kotlin.jvm.internal.Intrinsics;

public final class GetMessagesOptions {

    private final long perPage;

    private final int pages;

    private final String pagination;

    public GetMessagesOptions(final long perPage, final int pages, final String pagination) {
        this.perPage = perPage;
        this.pages = pages;
        this.pagination = pagination;
    }

    public GetMessagesOptions(final long perPage, final int pages) {
        this(perPage, pages, null);
    }

    /**
     * Sets pages to 1 and, through the two-argument constructor, sets pagination to null.
     */
    public GetMessagesOptions(final long perPage) {
        this(perPage, 1);
    }

    /**
     * Equivalent to new GetMessagesOptions(10L, 1, null).
     */
    public GetMessagesOptions() {
        this(10L);
    }

    public final long getPerPage() {
        return perPage;
    }

    public final GetMessagesOptions copy(final long perPage, final int pages, final String pagination) {
        return new GetMessagesOptions(perPage, pages, pagination);
    }

    /**
     * Replaces perPage and pages but keeps this instance's pagination.
     */
    public final GetMessagesOptions copy(final long perPage, final int pages) {
        return copy(perPage, pages, this.pagination);
    }

    /**
     * Replaces only perPage; pages and pagination are taken from this instance.
     */
    public final GetMessagesOptions copy(final long perPage) {
        return copy(perPage, this.pages, this.pagination);
    }

    public final int getPages() {
        return pages;
    }

    public final String getPagination() {
        return pagination;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof GetMessagesOptions)) {
            return false;
        }

        final GetMessagesOptions options = (GetMessagesOptions) obj;
        return
            this.perPage == options.perPage &&
            this.pages == options.pages &&
            Intrinsics.areEqual(this.pagination, options.pagination);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit perPage into 32 bits by XORing its upper and lower halves. For the
        // defaults: perPage 10 gives 10, then pages 1 gives 311, then a null pagination gives
        // 9641.
        int result = (int) (perPage ^ (perPage >>> 32));
        result = 31 * result + pages;
        result = 31 * result + (pagination != null ? pagination.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GetMessagesOptions(perPage=" + perPage + ", pages=" + pages + ", pagination=" + pagination + ")";
    }
}
