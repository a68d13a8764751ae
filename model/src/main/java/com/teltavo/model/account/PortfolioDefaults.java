/*
 * Holds a portfolio's default benchmark and risk model ids with their chosen defaults, frequency,
 * base currency and a map of organization values, built once through PortfolioDefaultsBuilder and
 * never changed afterwards. toStringMultimap flattens the object into string key/value pairs under
 * fixed keys, with each organization entry stored as its own top-level key. fromStringMultimap
 * reads that form back: it pulls the six fixed keys and treats every other key as an organization
 * entry. equals and hashCode both treat the two id lists as sets, so order and duplicates do not
 * matter.
 */
package com.teltavo.model.account;

import com.teltavo.model.ModelBeanBase;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * <p>
 * PortfolioDefaults object stores the default benchmarks, risk models, frequency, base currency and organization values of a portfolio.
 * </p>
 * 
 * <p>
 * Class is intended to be immutable.
 * </p>
 *
 */
public final class PortfolioDefaults extends ModelBeanBase
{
    private static final long serialVersionUID = 1L;
    /**
     * Key names for the multimap form; toStringMultimap writes them and fromStringMultimap and
     * getFilteredMap read them, so renaming one changes the stored format and breaks reading older
     * data.
     */
    private static final String BENCHMARK_IDS = "benchmarkIds";
    private static final String DEFAULT_BENCHMARK_ID = "defaultBenchmarkId";
    private static final String RISK_MODEL_IDS = "riskModelIds";
    private static final String DEFAULT_RISK_MODEL_ID = "defaultRiskModelId";
    private static final String FREQUENCY = "frequency";
    private static final String BASE_CURRENCY = "baseCurrency";
    private final ImmutableList<String> benchmarks;
    private final String defaultBenchmark;
    private final ImmutableList<String> riskModels;
    private final String defaultRiskModel;
    private final String freq;
    private final String bCurrency;
    /**
     * Organization entries share the multimap's key space with the fixed keys above, so they are
     * told apart only by not being one of those six names.
     */
    private final ImmutableMap<String, String> organizationMap;

    /**
     * Guava's copyOf gives the object its own immutable lists and map, so later builder calls
     * cannot change it; it also rejects null elements, keys and values, so a null anywhere in them
     * fails here with a NullPointerException.
     */
    public PortfolioDefaults(PortfolioDefaultsBuilder builder)
    {
        super();
        this.benchmarks = ImmutableList.copyOf(builder.benchmarks);
        this.defaultBenchmark = builder.defaultBenchmark;
        this.riskModels = ImmutableList.copyOf(builder.riskModels);
        this.defaultRiskModel = builder.defaultRiskModel;
        this.freq = builder.freq;
        this.bCurrency = builder.bCurrency;
        this.organizationMap = ImmutableMap.copyOf(builder.orgMap);
    }

    public List<String> getBenchmarkIds()
    {
        return benchmarks;
    }

    public String getDefaultBenchmarkId()
    {
        return defaultBenchmark;
    }
    
	public List<String> getRiskModelIds()
	{
		return riskModels;
	}

	public String getDefaultRiskModelId()
	{
		return defaultRiskModel;
	}

	public String getBaseCurrency()
	{
		return bCurrency;
	}

	public String getFrequency()
	{
		return freq;
	}

	public Map<String, String> getOrganizationMap()
	{
		return organizationMap;
	}	

    /**
     * Nulls are skipped, so an unset default or currency produces no key at all, which getFirst
     * later reads back as null; keys follow HashMap order, but LinkedListMultimap keeps each
     * list's element order under its key.
     */
    public Multimap<String, String> toStringMultimap()
    {
        Map<String, Object> reflectMap = getParameterMap();
        Multimap<String, String> stringMultimap = LinkedListMultimap.create();

        for (Map.Entry<String, Object> entry : reflectMap.entrySet())
        {
            if (entry.getValue() != null)
            {
                if (entry.getValue() instanceof Collection)
                {
                    // A list becomes one pair per element: benchmarks [A, B] give benchmarkIds→A
                    // and benchmarkIds→B, and an empty list gives no pair, which reads back as an
                    // empty list.
                    Collection<?> coll = (Collection<?>) entry.getValue();
                    for (Object object : coll)
                        stringMultimap.put(entry.getKey(), object.toString());
                }
                else
                {
                    stringMultimap.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }

        return stringMultimap;
    }

    private Map<String, Object> getParameterMap()
    {
        Map<String, Object> dataMap = Maps.newHashMap();

        dataMap.put(BENCHMARK_IDS, benchmarks);
        dataMap.put(DEFAULT_BENCHMARK_ID, defaultBenchmark);
        
        dataMap.put(RISK_MODEL_IDS, riskModels);
        dataMap.put(DEFAULT_RISK_MODEL_ID, defaultRiskModel);
        
        dataMap.put(FREQUENCY, freq);
        dataMap.put(BASE_CURRENCY, bCurrency);        
        // Organization entries go in last, so an organization key equal to a fixed key name
        // replaces that field's value in the returned map.
        dataMap.putAll(this.organizationMap);

        return dataMap;
    }

    /**
     * The map must be non-null; only the first value is kept for each single-valued key and each
     * organization key.
     */
    public static PortfolioDefaults fromStringMultimap(Multimap<String, String> map)
    {
        // An empty input yields null rather than an object with empty fields, so callers must
        // check for null.
        if(map.isEmpty())
            return null;
        
        List<String> benchmarks = Lists.newArrayList(map.get(BENCHMARK_IDS));
        String defaultBenchmark = getFirst(map, DEFAULT_BENCHMARK_ID);
        List<String> riskModels = Lists.newArrayList(map.get(RISK_MODEL_IDS));
        String defaultRiskModel = getFirst(map, DEFAULT_RISK_MODEL_ID);
        String baseCurrency = getFirst(map, BASE_CURRENCY);
        String frequency = getFirst(map, FREQUENCY);
        Map<String, String> orgMap = Maps.newHashMap();
        
        // Every key left after removing the six fixed names is taken as an organization key, e.g.
        // {benchmarkIds→A, region→EU} gives organizationMap {region=EU}.
        for (String key : getFilteredMap(map).keySet())
            orgMap.put(key, getFirst(map, key));
        
        return new PortfolioDefaultsBuilder().benchmarkIds(benchmarks).defaultBenchmarkId(defaultBenchmark).riskModelIds(riskModels)
                .defaultRiskModelId(defaultRiskModel).baseCurrency(baseCurrency).frequency(frequency).organizationMap(orgMap).build();
    }

    private static Multimap<String, String> getFilteredMap(Multimap<String, String> map)
    {
        // The input is copied first because removing keys through keySet() changes the multimap
        // itself; removing a key this way drops all of its values from the copy.
        Multimap<String, String> filteredMap = ArrayListMultimap.create(map);
        List<String> restricted = Lists.newArrayList(BENCHMARK_IDS, DEFAULT_BENCHMARK_ID, RISK_MODEL_IDS, DEFAULT_RISK_MODEL_ID, BASE_CURRENCY, FREQUENCY);

        filteredMap.keySet().removeAll(restricted);

        return filteredMap;
    }

    private static String getFirst(Multimap<String, String> multiMap, String key)
    {
        Collection<String> values = multiMap.get(key);

        // Returns null when the key is missing, and the first value in the multimap's order when
        // there are several.
        return values.isEmpty() ? null : values.iterator().next();
    }

	@Override
	public boolean equals(Object obj)
	{
        if (obj == null)
            return false;
        else if (this == obj)
            return true;
        else if (!getClass().equals(obj.getClass()))
            return false;

		// Lists and organization keys/values are compared ignoring order.
		PortfolioDefaults casted = (PortfolioDefaults) obj;
        
        // Checking containsAll both ways compares the lists as sets, so [A, A, B] equals [B, A];
        // order and repeats are ignored.
        boolean sameBenchmarks = benchmarks.containsAll(casted.benchmarks) && casted.benchmarks.containsAll(benchmarks);
		boolean sameRiskModels = riskModels.containsAll(casted.riskModels) && casted.riskModels.containsAll(riskModels);
		boolean sameOrganizationData = organizationMap.equals(casted.organizationMap);

		return new EqualsBuilder()
			.append(bCurrency, casted.bCurrency)
			.append(defaultBenchmark, casted.defaultBenchmark)
			.append(defaultRiskModel, casted.defaultRiskModel)
			.append(freq, casted.freq).isEquals() && sameBenchmarks && sameRiskModels && sameOrganizationData;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((organizationMap == null) ? 0 : organizationMap.hashCode());
		result = prime * result + ((bCurrency == null) ? 0 : bCurrency.hashCode());
		// The lists are hashed as sets to match equals: [A, A, B] and [B, A] give the same
		// ImmutableSet and so the same hash.
		result = prime * result + ((benchmarks == null) ? 0 : ImmutableSet.copyOf(benchmarks).hashCode());
		result = prime * result + ((defaultBenchmark == null) ? 0 : defaultBenchmark.hashCode());
		result = prime * result + ((riskModels == null) ? 0 : ImmutableSet.copyOf(riskModels).hashCode());
		result = prime * result + ((defaultRiskModel == null) ? 0 : defaultRiskModel.hashCode());
		result = prime * result + ((freq == null) ? 0 : freq.hashCode());
		return result;
	}
	
    /**
     * Collects values across calls; lists and the map start empty, so build() with nothing set
     * gives empty lists, an empty map and null for the single values.
     */
    public static class PortfolioDefaultsBuilder
    {
        private final List<String> benchmarks = Lists.newArrayList();
        private String defaultBenchmark;
        private final List<String> riskModels = Lists.newArrayList();
        private String defaultRiskModel;
        private String freq;
        private String bCurrency;
        private final Map<String, String> orgMap = Maps.newHashMap();

        public PortfolioDefaults build()
        {
            return new PortfolioDefaults(this);
        }

        public PortfolioDefaultsBuilder benchmarkIds(List<String> benchmarkIds)
        {
            Preconditions.checkNotNull(benchmarkIds, "benchmark ids cannot be null");

            // Appends rather than replaces, so calling benchmarkIds twice with [A] and [B] gives
            // [A, B].
            this.benchmarks.addAll(benchmarkIds);
            return this;
        }

        public PortfolioDefaultsBuilder defaultBenchmarkId(String defaultBenchmarkId)
        {
            this.defaultBenchmark = defaultBenchmarkId;
            return this;
        }

        public PortfolioDefaultsBuilder riskModelIds(List<String> riskModelIds)
        {
            Preconditions.checkNotNull(riskModelIds, "risk model ids cannot be null");

            this.riskModels.addAll(riskModelIds);
            return this;
        }

        public PortfolioDefaultsBuilder defaultRiskModelId(String defaultRiskModelId)
        {
            this.defaultRiskModel = defaultRiskModelId;
            return this;
        }
        
        public PortfolioDefaultsBuilder baseCurrency(String baseCurrency)
        {
        	this.bCurrency = baseCurrency;
        	return this;
        }
        
		public PortfolioDefaultsBuilder frequency(String frequency)
		{
			this.freq = frequency;
			return this;
		}
		
		public PortfolioDefaultsBuilder organizationMap(Map<String, String> orgMap)
		{
			// Merges into the existing map, so on a repeated key the later call's value wins.
			this.orgMap.putAll(orgMap);
			return this;
		}
	}
}
