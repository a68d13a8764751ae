/*
 * Runs three separate demonstrations that share no state: it prices a share portfolio in USD,
 * sorts the same assets into size buckets and prints each bucket, then writes report parameters to
 * a string multimap and reads them back. Each step builds its inputs from literal strings with
 * LiteralUtils, calls the library once and prints the result.
 */
import com.teltavo.model.account.ShareBasedPortfolio;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.classification.BucketizedClassification;
import com.teltavo.model.classification.BucketizedClassificationInput;
import com.teltavo.model.classification.ClassificationNode;
import com.teltavo.model.classification.ClassificationUtils;
import com.teltavo.model.compute.DefaultErrorHandler;
import com.teltavo.model.compute.PortfolioAnalytics;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;
import com.teltavo.model.report.HistoricalStressTestingParameters;
import com.teltavo.model.report.ReportParameters;
import com.teltavo.model.utils.LiteralUtils;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;

import java.util.Collections;

import org.joda.time.LocalDate;

/**
 * A caller of the Teltavo model library: values a small portfolio, buckets an attribute of its assets and writes
 * report parameters to a string multimap and back.
 */
public class Example {

	public static void main(String[] args) {
		// a portfolio in shares, prices in two currencies, and exchange rates (units of USD per unit)
		ShareBasedPortfolio portfolio = LiteralUtils.parseToShareBasedPortfolio("IBM:100,MSFT:50,SAP:80");
		Attribute<CurrencyValue> prices = LiteralUtils.parseToCurrencyValueAttribute("IBM:150,MSFT:300,SAP:120",
				"IBM:USD,MSFT:USD,SAP:EUR");
		CurrencyAttribute exchangeRates = LiteralUtils.parseToCurrencyAttribute("USD:1.0,EUR:1.1");
		// The portfolio is valued in this currency, and its exchange rate is listed as 1.0, so
		// only the EUR-priced SAP holding needs a non-unit rate.
		Currency usd = CurrencyFactory.getCurrency("USD", "");

		// Both valuation calls get the same inputs and a fresh strict error handler.
		System.out.println("Holdings in USD: " + LiteralUtils.mapToSimpleString(PortfolioAnalytics.normalizePortfolio(
				portfolio, prices, usd, exchangeRates, DefaultErrorHandler.getStrictErrorHandler())));
		System.out.println("Reference value in USD: " + PortfolioAnalytics.getReferenceValue(portfolio, prices, usd,
				exchangeRates, DefaultErrorHandler.getStrictErrorHandler()));

		// bucket the assets' sizes into small and large
		Attribute<Double> size = LiteralUtils.parseToDoubleAttribute("IBM:140,MSFT:3100,SAP:250");
		// This name is the same string the input below gives as the attribute to bucket, so the
		// two must stay identical.
		size.setName("market.size");
		// One cut-off with two labels gives one bucket on each side of 200, so IBM (140) lies
		// below it and MSFT (3100) and SAP (250) above it.
		BucketizedClassificationInput input = BucketizedClassificationInput.getBucketizedClassificationInputCutOffBuckets(
				"market.sizeBuckets", "size buckets", "market.size", ImmutableList.of(200.0),
				ImmutableList.of("Small", "Large"), null, null, Collections.emptySet());
		BucketizedClassification buckets = new BucketizedClassification(input, size, null, true);
		System.out.println(ClassificationUtils.getStringTree(buckets.getClassificationScheme().getRoot()));
		// Only leaf nodes are bucket results, so the root printed above is skipped.
		for (ClassificationNode bucket : ClassificationUtils.getAllLeafNodes(buckets.getClassificationScheme())) {
			System.out.println(bucket.getName() + ": " + LiteralUtils.attributeToSimpleString(buckets.getConstituents(bucket)));
		}

		// report parameters to a string multimap and back
		ReportParameters parameters = new ReportParameters();
		parameters.setPortfolioName("Example");
		parameters.setStartDate(new LocalDate(2026, 1, 2));
		parameters.setHistoricalStressTestingParameters(ImmutableList.of(new HistoricalStressTestingParameters(
				"Crash", new LocalDate(2008, 9, 1), new LocalDate(2008, 10, 31))));
		Multimap<String, String> map = parameters.toStringMultimap();
		System.out.println("Report parameters: " + map);
		// A new empty object is filled only from the multimap, so the equality check prints true
		// only if every field set above survives the string round trip.
		ReportParameters readBack = new ReportParameters();
		readBack.fromStringMultimap(map);
		System.out.println("Read back equal: " + readBack.equals(parameters));
	}
}
