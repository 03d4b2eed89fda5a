// Stand-in for the Baidu map SDK's SuggestionResult: place names suggested for typed text.
package com.baidu.mapapi.search.sug;

import java.util.List;

public class SuggestionResult {

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    /** The suggestions, or null when nothing matched. */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;   // the suggested place name
    }
}
