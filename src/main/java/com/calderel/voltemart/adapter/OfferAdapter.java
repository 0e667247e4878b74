/*
 * Shows a list of offer banners and, when one is tapped, swaps that list for the offer's products
 * inside the same screen. A tap opens a progress dialog and asks HomeViewModel for the offer's
 * products. The first reply hides the banner RecyclerView, shows the product RecyclerView, refills
 * the shared p_list and attaches a fresh OfferProductAdapter. That adapter receives the bottom
 * bar, cart bar and two text views passed into this constructor, so it can update the cart area
 * itself. The context must be an activity-like object that is both a ViewModelStoreOwner and a
 * LifecycleOwner, because both casts happen at run time.
 */
package com.calderel.voltemart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.voltemart.Database.CartViewModel;
import com.calderel.voltemart.Model.OfferData;
import com.calderel.voltemart.Model.OfferProduct;
import com.calderel.voltemart.Model.OfferProductResponse;
import com.calderel.voltemart.R;
import com.calderel.voltemart.ui.CustomProgressBar;
import com.calderel.voltemart.ui.home.HomeViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyHolder>{
    Context context;
    List<OfferData> list;
    CustomProgressBar customProgressBar;
    HomeViewModel homeViewModel;
    /**
     * One list object is reused across taps: each reply clears it and refills it, and the same
     * reference is handed to the new OfferProductAdapter.
     */
    List<OfferProduct>p_list=new ArrayList<>();
    RecyclerView offer_product;
    RecyclerView offer;
    OfferProductAdapter offerProductAdapter;
    LinearLayout linearLayout;
    LinearLayout bottomNavigationView;
    TextView text;
    CartViewModel cartViewModel;
    TextView price;

    /**
     * The views passed in are not drawn by this adapter; offer and offer_product swap visibility
     * on a reply, and the rest are forwarded to OfferProductAdapter.
     */
    public OfferAdapter(Context context, ArrayList<OfferData> list,RecyclerView offer,RecyclerView offer_product,LinearLayout bottomNavigationView,LinearLayout linearLayout,TextView text,TextView price) {
        this.list = list;
        this.price=price;
        this.text = text;
        this.context = context;
        this.linearLayout=linearLayout;
        this.bottomNavigationView=bottomNavigationView;
        customProgressBar=new CustomProgressBar();
        // Scoped to the context's ViewModelStore, so other code that uses the same owner gets the
        // same HomeViewModel instance; a context that is not a ViewModelStoreOwner throws
        // ClassCastException here.
        homeViewModel= new ViewModelProvider((ViewModelStoreOwner) this.context).get(HomeViewModel.class);
        this.offer=offer;
        this.offer_product=offer_product;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {

        // The offer's image name is appended to a fixed uploads path, and the logo drawable shows
        // while the image loads.
        Picasso.with(context).load("https://www.store.example/uploads/offers/"+list.get(position).getOfferimage()).placeholder(R.drawable.logo).into(holder.imageView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customProgressBar.show(context,"Please Wait...");
                // Uses the offer at the position given when this row was bound. The observer is
                // tied to the context's lifecycle and removes itself once the reply has arrived.
                final LiveData<OfferProductResponse> products = homeViewModel.offerproduct(list.get(position).getOfferid());
                products.observe((LifecycleOwner) context, new Observer<OfferProductResponse>() {
                    @Override
                    public void onChanged(OfferProductResponse offerProductResponse) {
                        // Removed before any other work so this observer acts on exactly one
                        // reply; each tap registers its own observer.
                        products.removeObserver(this);
                        // The banner list is hidden and the product list shown in its place,
                        // inside the same screen.
                        offer.setVisibility(View.GONE);
                        offer_product.setVisibility(View.VISIBLE);
                        p_list.clear();
                        p_list.addAll(offerProductResponse.getData().getProducts());
                        // A new adapter is built for every reply instead of notifying the old one;
                        // it shares p_list, so the list must stay filled while it is attached.
                        offerProductAdapter =new OfferProductAdapter(p_list,context,bottomNavigationView,linearLayout,text,price);
                        offer_product.setHasFixedSize(true);
                        offer_product.setLayoutManager(new LinearLayoutManager(context));
                        offer_product.setAdapter(offerProductAdapter);
                        // Closes the dialog opened by this tap, after the product list is in
                        // place.
                        customProgressBar.dialog.dismiss();
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the banner image and its clickable frame from item_offer, looked up once per holder.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        FrameLayout cardView;
        public MyHolder(View itemView) {
            super(itemView);
            cardView =itemView.findViewById(R.id.card_view);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
