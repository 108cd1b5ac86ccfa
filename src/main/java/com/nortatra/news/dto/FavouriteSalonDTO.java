/*
 * Wraps a list of favourite salons held under a single favorites field, exposed read-only.
 */
package com.nortatra.news.dto;

import com.nortatra.news.entity.Salon;

import java.util.List;

public class FavouriteSalonDTO {
    private List<Salon> favorites;

    public List<Salon> getFavorites() {
        return favorites;
    }
}
