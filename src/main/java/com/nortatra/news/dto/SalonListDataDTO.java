/*
 * Holds a list of salons under a results field, exposed read-only.
 */
package com.nortatra.news.dto;

import com.nortatra.news.entity.Salon;

import java.util.List;

public class SalonListDataDTO {
    private List<Salon> results;

    public List<Salon> getResults() {
        return results;
    }
}
