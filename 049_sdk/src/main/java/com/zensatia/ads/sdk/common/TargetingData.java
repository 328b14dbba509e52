/*
 * Holds optional targeting values, which AdViewController copies into each ad request. Any value
 * never set stays null, and its getter returns null. Setters return this so calls can be chained.
 * Builder copies only the values that were set, and builder() is the only way to get one from
 * outside this package.
 */
package com.zensatia.ads.sdk.common;

import com.zensatia.ads.sdk.common.type.Gender;

public class TargetingData {
    private Gender m_gender;
    private Integer m_age;
    private Integer m_yearOfBirth;
    private String m_keywords;

    public static class Builder {
        private Gender m_gender;
        private Integer m_age;
        private Integer m_yearOfBirth;
        private String m_keywords;

        /**
         * Package-private, so code in other packages must call TargetingData.builder().
         */
        Builder() {}

        public Builder gender(Gender gender) {
            m_gender = gender;
            return this;
        }

        /**
         * The int is boxed so that "unset" (null) can be told apart from an age of 0.
         */
        public Builder age(int age) {
            m_age = Integer.valueOf(age);
            return this;
        }

        public Builder yearOfBirth(int yearOfBirth) {
            m_yearOfBirth = Integer.valueOf(yearOfBirth);
            return this;
        }

        public Builder keywords(String keywords) {
            m_keywords = keywords;
            return this;
        }

        /**
         * Null fields are skipped, so build() on an untouched Builder gives an object whose
         * getters all return null. Age and year of birth are not checked against each other.
         */
        public TargetingData build() {
            TargetingData data = new TargetingData();
            if (m_gender != null) {
                data.setGender(m_gender);
            }
            if (m_age != null) {
                data.setAge(m_age);
            }
            if (m_yearOfBirth != null) {
                data.setYearOfBirth(m_yearOfBirth);
            }
            if (m_keywords != null) {
                data.setKeywords(m_keywords);
            }

            return data;
        }
    }

    public Gender getGender() {
        return m_gender;
    }

    public TargetingData setGender(Gender gender) {
        m_gender = gender;
        return this;
    }

    /**
     * Returns null until setAge or the Builder gives a value. Callers must not unbox it without
     * checking.
     */
    public Integer getAge() {
        return m_age;
    }

    public TargetingData setAge(int age) {
        m_age = Integer.valueOf(age);
        return this;
    }

    public Integer getYearOfBirth() {
        return m_yearOfBirth;
    }

    public TargetingData setKeywords(String keywords) {
        m_keywords = keywords;
        return this;
    }

    public String getKeywords() {
        return m_keywords;
    }

    public TargetingData setYearOfBirth(int yearOfBirth) {
        m_yearOfBirth = Integer.valueOf(yearOfBirth);
        return this;
    }

    public static Builder builder() {
        return new Builder();
    }
}
